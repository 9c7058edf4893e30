/*
 * Loads page definition files into a map of named variables and a map of Selenium locators. The
 * constructor first collects each .kmdv file under src/test/resources/Pages whose path lacks
 * "hooks" and whose text holds a "|...-->" marker, keyed by absolute path. It then parses each
 * line of those files. Both maps are keyed "PageName.name", where PageName is the file name up to
 * its first dot. Subclasses read these protected maps.
 */
package common;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.By;

public class PageObject {
	final String PageDir = "Pages";
	final String TestCaseDir = "TestCases";
	protected TreeMap<String, String> pagesMap = new TreeMap<String, String>();
	protected TreeMap<String, String> variables = new TreeMap<String, String>();
	protected TreeMap<String, By> locators = new TreeMap<String, By>();

	public PageObject() {

		File folder = new File("src/test/resources/" + PageDir + "/");
		readPageFiles(folder);
		storeVariablesAndLocators();

	}

	public void readPageFiles(File pageFolder) {

		File[] listOfFiles = pageFolder.listFiles();
		for (File file : listOfFiles) {
			if (file.isFile()) {

				// ".kmdv" may appear anywhere in the path, and "hooks" is matched in any case.
				if (file.getAbsolutePath().contains(".kmdv") && !file.getAbsolutePath().toLowerCase().contains("hooks")) {
					try {
						String fileAsString = Files.readString(Path.of(file.getAbsolutePath()));
						// giveBetween returns null when no "|" is followed by "-->", so such files
						// are never stored.
						if (giveBetween(fileAsString, "|", "-->") != null) {
							pagesMap.put(file.getAbsolutePath(), fileAsString);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else if (file.isDirectory()) {
				readPageFiles(file);
			}
		}
	}

	public void storeVariablesAndLocators() {

		for (String pageLoc : pagesMap.keySet()) {
			String pageLocsplits[] = pageLoc.replace("\\", "/").split("/");
			// Example: ".../Pages/Login.kmdv" gives the page name "Login".
			String pageName = pageLocsplits[pageLocsplits.length - 1].split("\\.")[0];

			String pageObjLines[] = pagesMap.get(pageLoc).split("\n");

			for (String line : pageObjLines) {

				// Example: "|Find--> ${user} :{id} #{username}" in Login stores the variable
				// "Login.user" = "Find", which is the text between the first "|" and "-->". It
				// also stores the locator "Login.user" = By.id("username"). A line missing any of
				// the three markers is ignored.
				if (line.contains("|Find-->") || line.contains("|FindAll-->")) {

					if (line.contains("${") && line.contains(":{") && line.contains("#{")) {
						variables.put(pageName + "." + giveBetween(line, "${", "}"), giveBetween(line, "|", "-->"));
						// The locator type is matched in any case, and each value ends at the
						// first "}" after its marker. An unknown type prints a message and stores
						// no locator, but the variable is already stored.
						switch (giveBetween(line, ":{", "}").toLowerCase()) {

						case "id":
							locators.put(pageName + "." + giveBetween(line, "${", "}"),
									By.id(giveBetween(line, "#{", "}")));
							break;

						case "xpath":
							locators.put(pageName + "." + giveBetween(line, "${", "}"),
									By.xpath(giveBetween(line, "#{", "}")));
							break;

						case "name":
							locators.put(pageName + "." + giveBetween(line, "${", "}"),
									By.name(giveBetween(line, "#{", "}")));
							break;

						case "classname":
							locators.put(pageName + "." + giveBetween(line, "${", "}"),
									By.className(giveBetween(line, "#{", "}")));
							break;

						case "css":
							locators.put(pageName + "." + giveBetween(line, "${", "}"),
									By.cssSelector(giveBetween(line, "#{", "}")));
							break;

						
							
						case "linktext":
							locators.put(pageName + "." + giveBetween(line, "${", "}"),
									By.linkText(giveBetween(line, "#{", "}")));
							break;

						case "partiallinktext":
							locators.put(pageName + "." + giveBetween(line, "${", "}"),
									By.partialLinkText(giveBetween(line, "#{", "}")));
							break;
						
						case "tagname":
							locators.put(pageName + "." + giveBetween(line, "${", "}"),
									By.tagName(giveBetween(line, "#{", "}")));
							break;

						default:
							System.out.println(giveBetween(line, ":{", "}") + " is not Valid Locator");
						}
					}
				}
				
				// Example: "|Variable--> ${wait} #{5}" in Login stores "Login.wait" = "5". A
				// repeated key, from a later line or a later file, overwrites the earlier value.
				if (line.contains("|Variable-->")) {

					if (line.contains("${") && line.contains("#{")) {
						variables.put(pageName + "." + giveBetween(line, "${", "}"), giveBetween(line, "#{", "}"));
						
					}
				}
			}

		}

	}

	public String giveBetween(String line, String before, String after) {
		// Returns null when either marker is missing or when line is null.
		return StringUtils.substringBetween(line, before, after);
	}

	public String[] giveAllBetween(String line, String before, String after) {
		// Returns every match in order, or null when none is found.
		return StringUtils.substringsBetween(line, before, after);
	}
	
	
	/**
	 * A missing entry shows as "null" in the joined "variable:locator" text.
	 */
	public String getElement(String elementName) {
		return variables.get(elementName)+":"+locators.get(elementName);
	}
}
