/*
 * Runs keyword-driven test cases from .kmdv files under src/test/resources/TestCases as one TestNG
 * data-driven test. Construction first loads the pages through PageObject, then stores in
 * testCaseMap the test cases tagged with tagName. The data provider passes each key to
 * runTestCase, with two rows running at once. Each line of a case runs as an Open, Close, Click or
 * Sleep step against a driver kept per thread. The method hooks record each row's name and status,
 * and the suite end prints the count for each status.
 */
package common;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.WebDriver;
import org.testng.ITest;
import org.testng.ITestContext;
import org.testng.ITestResult;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

public class TestObject extends PageObject implements ITest {

	/**
	 * Maps each test key to the text of its case. Keys come from modifyTestName, prefixed with the
	 * case name when one file holds several cases.
	 */
	TreeMap<String, String> testCaseMap = new TreeMap<String, String>();
	TreeMap<String, Integer> testResultMap = new TreeMap<String, Integer>();
	String tagName = "Tag1";

	public TestObject() {
		super();

		File testFolder = new File("src/test/resources/" + TestCaseDir + "/");

		readTestCaseFiles(testFolder);
	}

	public void readTestCaseFiles(File testFolder) {

		File[] listOfFiles = testFolder.listFiles();
		for (File file : listOfFiles) {
			if (file.isFile()) {

				if (file.getAbsolutePath().contains(".kmdv") && !file.getAbsolutePath().toLowerCase().contains("hooks")) {

					try {

						String fileAsString = Files.readString(Path.of(file.getAbsolutePath()));
						checkTestCases(file.getAbsolutePath(), fileAsString);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else if (file.isDirectory()) {
				readTestCaseFiles(file);
			}
		}
	}

	public void checkTestCases(String linePath, String line) {

		// Several cases per file: each name ends at the next "-" after "-TestCase::". Each body
		// runs from "-TestCase::name-" to "-TestEnd-". A repeated name keeps its last body under
		// the same key.
		if (line.contains("-TestCase::") && line.contains("-TestEnd-")) {

			String testCaseNames[] = StringUtils.substringsBetween(line, "-TestCase::", "-");
			for (String testCaseName : testCaseNames) {

				String testCaseBodies[] = StringUtils.substringsBetween(line, "-TestCase::" + testCaseName + "-",
						"-TestEnd-");
				for (String testCaseBody : testCaseBodies) {
					// A body needs a step marker. When tagName is set, the body must also carry
					// its own @Tags={...} naming it.
					if (giveBetween(testCaseBody, "|", "-->") != null) {
						if (tagName != null) {
							if (getTag(testCaseBody, tagName)) {
								testCaseMap.put(testCaseName + "_" + modifyTestName(linePath), testCaseBody);
							}
						} else {
							testCaseMap.put(testCaseName + "_" + modifyTestName(linePath), testCaseBody);
						}
					}

				}
			}
		} else {

			// A file without the case markers becomes a single case keyed by its path alone.
			if (giveBetween(line, "|", "-->") != null) {
				if (tagName != null) {
					if (getTag(line, tagName)) {
						testCaseMap.put(modifyTestName(linePath), line);
					}
				} else {
					testCaseMap.put(modifyTestName(linePath), line);
				}
			}

		}

	}

	public boolean getTag(String line, String tag) {

		if (line.contains("@Tags={")) {
			// Example: "@Tags={Tag1, Smoke}" has its spaces removed and splits into "Tag1" and
			// "Smoke", so "tag1" matches. Only the first @Tags block counts.
			String splitTags[] = giveBetween(line, "@Tags={", "}").replace(" ", "").split(",");
			for (String stag : splitTags) {
				if (stag.equalsIgnoreCase(tag)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}

	}
	
	@BeforeSuite
	public void setupClassName(ITestContext context) {
		// Allows two rows of the parallel data provider to run at the same time.
		context.getCurrentXmlTest().getSuite().setDataProviderThreadCount(2);
		// Don't keep the declared order of test methods
		context.getCurrentXmlTest().getSuite().setPreserveOrder(false);
	}

	@DataProvider(name = "path", parallel = true)
	public Object[] pathLocations() {
		
		// Keys come in TreeMap sorted order, and each key becomes one runTestCase invocation.
		return testCaseMap.keySet().toArray();
	}

	@Test(dataProvider = "path")
	public void runTestCase(String path) {
		readTestCases(path);
	}
	
	
	/**
	 * Kept per thread because rows run in parallel; the AfterMethod status and the Close message
	 * read it.
	 */
	private ThreadLocal<String> testName = new ThreadLocal<String>();

	// This thread's driver from the latest Open, for the steps that follow it.
	ThreadLocal<WebDriver> driver = new ThreadLocal<WebDriver>();
	
	@BeforeMethod(alwaysRun = true)
	public void BeforeMethod(Object[] testData) {
		
		// testData[0] is the row's testCaseMap key.
		testName.set(testData[0].toString());
		
	}
	
	public String modifyTestName(String filePath) {
		// Example: ".../TestCases/Login/Valid.kmdv" gives "Login/Valid", then "Login_Valid". The
		// parts are then reversed to "Valid_Login". An underscore in the file name also splits it,
		// so "Login/a_b.kmdv" gives "b_a_Login". A path without "TestCases/" throws
		// ArrayIndexOutOfBoundsException.
		String split[] = filePath.replace("\\", "/").split(TestCaseDir +"/");
		String testNAMES = split[1].split("\\.")[0].replace("/", "_");
		String nameParts[] =testNAMES.split("_");
		String TName = nameParts[nameParts.length-1];
		for(int i =nameParts.length-2;i>=0;i--) {
			TName = TName +"_" +nameParts[i];
		}
		return TName;
	}
	

	
	@AfterMethod(alwaysRun = true)
	public synchronized void AfterMethod(ITestResult result) {
		
		
		// Results are keyed by test name, so a repeated name keeps only its last status. Rows finish
		// on two threads at once, so this method is synchronized around the shared map.
		testResultMap.put(getTestName(), result.getStatus());
		
	}

	@AfterSuite(alwaysRun = true)
	public void AfterSuite() {
		
		
		
		Collection<Integer> values = testResultMap.values();
		
		// Each distinct status prints once with its count. Any status other than SUCCESS, FAILURE
		// and SKIP is not printed.
		TreeSet<Integer> copy =new TreeSet<Integer>();
		// The TreeSet holds each distinct status once, in numeric order. frequency counts that
		// status over all stored results.
		copy.addAll(values);
				
		for(int status : copy) {
			
			switch(status) {
			case ITestResult.SUCCESS : System.out.println("SUCCESS = "+ Collections.frequency(values, status)); break;
			case ITestResult.FAILURE : System.out.println("FAILURE  = "+ Collections.frequency(values, status)); break;
			case ITestResult.SKIP : System.out.println("SKIP  = "+ Collections.frequency(values, status)); break;
		
			
		}
	}
}
	
	public String getTestName() {
		return testName.get();
	}

	public void readTestCases(String path) {

		// path must be a key of testCaseMap.
		String testObjLines[] = testCaseMap.get(path).split("\n");

		WebDriver wdmdriver = null;

		// There is one step per line, and lines without "|...-->" are skipped. Close quits the
		// driver from the most recent Open, and so does a step that throws.
		try {
			for (String line : testObjLines) {

				if (giveBetween(line, "|", "-->") != null) {

					if (giveBetween(line, "|", "-->").equalsIgnoreCase("Open")) {
						// The driver is also stored for this thread, so processClick uses the
						// browser from the latest Open.
						wdmdriver = processOpen(line);
						driver.set(wdmdriver);
					} else if (giveBetween(line, "|", "-->").equalsIgnoreCase("Close")) {
						wdmdriver.quit();
						System.out.println("Closing Browser Instance - # " + getTestName()+ " #");
					} else {
						this.stepProcess(line);
					}

				}
			}
		} catch (RuntimeException e) {
			if (wdmdriver != null) {
				wdmdriver.quit();
			}
			// The exception is rethrown after the quit, so TestNG still records the row as failed.
			throw e;
		}

	}
	
	
	public void stepProcess(String line) {
		
		// Keywords are matched in any case, and any keyword other than click or sleep does
		// nothing.
		switch (giveBetween(line, "|", "-->").toLowerCase()) {
		
		case "click": processClick(line); break;
		
		case "sleep" : processSleep(line); break;
		
		}
		
	}

	public WebDriver processOpen(String line) {

		// Example: "|Open--> :{Chrome} ${Login.url}" opens "chrome" at the value of the variable
		// "Login.url". A line without "${" returns null, and that null is stored as the thread's
		// driver.
		if (line.contains("${")) {

			System.out.println("Opening # " + giveBetween(line, ":{", "}") + " # " + variables.get(giveBetween(line, "${", "}")));
			// The browser comes from :{...}, lowercased, and the url from the variable named in
			// ${...}, as written. The ${...} text must be the full "PageName.name" key.
			BrowserObject browserObject = new BrowserObject(giveBetween(line, ":{", "}").toLowerCase(), variables.get(giveBetween(line, "${", "}")));
			// getDriver creates the browser right here, on this thread, and loads the url.
			return browserObject.getDriver();
		} else {
			return null;
		}
	}
	
	public void processClick(String line) {

		// The text in ${...} must be the full "PageName.name" locator key. A line without it is
		// skipped.
		if (line.contains("${")) {

			System.out.println("Clicking " + locators.get(giveBetween(line, "${", "}")));
			driver.get().findElement(locators.get(giveBetween(line, "${", "}"))).click();
			
		
		} 
	}
	
	
public void processSleep(String line) {
		
		if (line.contains("${")) {
		
			try {
				// The variable's value is a whole number of seconds, so "3" sleeps 3000 ms. A
				// value that is not a number throws NumberFormatException. An interrupt prints the
				// trace and ends the wait early.
				Thread.sleep(Integer.parseInt(variables.get(giveBetween(line, "${", "}")))*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
		} else if (line.contains("#{")) {
			// #{..} holds the number of seconds directly
			try {
				Thread.sleep(Integer.parseInt(giveBetween(line, "#{", "}"))*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
