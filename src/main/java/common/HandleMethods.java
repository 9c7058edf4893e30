/*
 * Walks a source folder recursively and turns each .java file path into a class name, then loads
 * that class. For classes whose name contains "custommethods" in any case, it calls each declared
 * method named test2 on a new instance. Both run and main start the walk at src/main/java/.
 */
package common;

import java.io.File;
import java.lang.reflect.Method;

public class HandleMethods {
	public static void runCustomMethods(File sourceFolder) {

		File[] listOfFiles = sourceFolder.listFiles();
		for (File file : listOfFiles) {
			if (file.isFile()) {

				if (file.getAbsolutePath().contains(".java")) {
					Class<?> clazz = null;
					try {
						// Example: ".../src/main/java/common/MyCustomMethods.java" gives
						// "common/MyCustomMethods", then "common.MyCustomMethods". The path must
						// contain "/java/".
						String className = file.getAbsolutePath().replace("\\", "/").split("/java/")[1]
								.split(".java")[0].replace("/", ".");
						clazz = Class.forName(className);

						if (clazz.getName().toLowerCase().contains("custommethods")) {
							for (Method declaredMethod : clazz.getDeclaredMethods()) {

								if (declaredMethod.getName().equalsIgnoreCase("test2")) {
									declaredMethod.invoke(clazz.newInstance());
								}

							}
						}

					} catch (Exception e) {
						// A failure in one file is printed, and the walk goes on to the next file.
						e.printStackTrace();
					}

				}
			} else if (file.isDirectory()) {
				runCustomMethods(file);
			}
		}
	}



	public void run() {

		File folder = new File("src/main/java/");
		runCustomMethods(folder);
	}


	public static void main(String args[]) {
	

		File folder = new File("src/main/java/");

		runCustomMethods(folder);



	}
}
