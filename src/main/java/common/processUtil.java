package common;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class processUtil extends PageObject {
	
	public static void main(String args[]) throws Throwable {
		
		
		TreeMap<String, String> testsMap = new TreeMap<String, String>();
		File file = new File("src/main/resources/process/type.kmdv");
		
		
		String fileAsString = Files.readString(Path.of(file.getAbsolutePath()));
		
		// Each case runs from "[TestCaseName::name-->" to "<--TestEnd]". Every body is printed
		// once, but a repeated name keeps only its last body in testsMap. A file without cases
		// prints nothing.
		String testCaseNames[] = StringUtils.substringsBetween(fileAsString, "[TestCaseName::", "-->");
		if (testCaseNames == null) {
			return;
		}
		
		for( String testCaseName : testCaseNames) {
			
			// All bodies of a name print at its first occurrence.
			if (testsMap.containsKey(testCaseName)) {
				continue;
			}
			
			String bodies[] = StringUtils.substringsBetween(fileAsString, "[TestCaseName::"+testCaseName+"-->", "<--TestEnd]");
			
			for(String body : bodies) {
				
				testsMap.put(testCaseName, body);
				
				System.out.println(body);
			}
		}

	}

}
