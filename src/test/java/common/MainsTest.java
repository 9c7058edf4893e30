package common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.testng.annotations.Test;

import common.custom.CountCustomMethods;

public class MainsTest {

	@Test
	public void processUtilPrintsEveryCaseBody() throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			processUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("|Open-->${Demo.url}:{chromeheadless}\n|Close-->\n"));
		assertTrue(printed.toString().contains("|Click-->${Demo.button}\n|Sleep-->#{1}\n|Close-->\n"));
	}

	@Test
	public void handleMethodsCallsTest2OfCustomMethodsClasses() {
		HandleMethods.storValues1(new File("src/test/java/common/custom"));
		assertEquals(CountCustomMethods.calls, 1);
	}
}
