/*
 * Exercises TestObject in three ways. checkTestCases files tagged case bodies into testCaseMap,
 * and readTestCases runs the shipped Headless_Demo case with processClick wrapped to read the
 * button's text afterwards. BeforeMethod and AfterMethod pairs are also issued from four threads
 * at once.
 */
package common;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.testng.ITestResult;
import org.testng.annotations.Test;

/** The shipped case needs the browser host of .ci/browser and WDM_REMOTEADDRESS=http://localhost:9515. */
public class TestObjectTest {

	@Test
	public void keepsTaggedCasesUnderTheirKeys() {
		TestObject tests = new TestObject();
		tests.testCaseMap.clear();
		tests.checkTestCases("/p/TestCases/login/smoke/Case1.kmdv", "-TestCase::A-\n@Tags={ tag1, Smoke }\n|Close-->\n-TestEnd-\n"
				+ "-TestCase::B-\n@Tags={Smoke}\n|Close-->\n-TestEnd-\n-TestCase::C-\n@Tags={Tag1}\n-TestEnd-\n");
		tests.checkTestCases("/p/TestCases/Whole.kmdv", "@Tags={Tag1}\n|Close-->\n");
		tests.checkTestCases("/p/TestCases/Untagged.kmdv", "|Close-->\n");
		// Only A and Whole are expected: B is tagged only Smoke, C has no step line and Untagged
		// has no tags. A's key joins the case, the file and the folders below TestCases in
		// reverse, so login/smoke/Case1 gives A_Case1_smoke_login; a file without case markers is
		// keyed by its file name.
		assertEquals(tests.testCaseMap.keySet().toString(), "[A_Case1_smoke_login, Whole]");
		assertEquals(tests.testCaseMap.get("A_Case1_smoke_login"), "\n@Tags={ tag1, Smoke }\n|Close-->\n");
	}

	@Test
	public void runsTheShippedCaseAndClicks() {
		String[] clicked = new String[1];
		TestObject tests = new TestObject() {
			@Override
			public void processClick(String line) {
				super.processClick(line);
				clicked[0] = driver.get().findElement(locators.get("Demo.button")).getText();
			}
		};
		tests.readTestCases("Headless_Demo");
		assertEquals(clicked[0], "Clicked");
	}

	/** Rows finishing on several threads at once each keep their status. */
	@Test
	public void keepsTheResultOfEveryRowWhenRowsFinishTogether() throws InterruptedException {
		TestObject tests = new TestObject();
		ITestResult passed = (ITestResult) Proxy.newProxyInstance(ITestResult.class.getClassLoader(),
				new Class<?>[] { ITestResult.class }, (proxy, method, args) -> ITestResult.SUCCESS);
		Thread[] rows = new Thread[4];
		for (int t = 0; t < rows.length; t++) {
			String row = "Row" + t + "_";
			rows[t] = new Thread(() -> {
				for (int i = 0; i < 25000; i++) {
					tests.BeforeMethod(new Object[] { row + i });
					tests.AfterMethod(passed);
				}
			});
			rows[t].start();
		}
		for (Thread row : rows) {
			row.join();
		}
		// Four threads of 25000 distinct row names make 100000, so any entry lost when rows finish
		// together leaves the map smaller.
		assertEquals(tests.testResultMap.size(), 100000);
	}
}
