/*
 * Runs the project's entry points and checks their side effects. processUtil.main's console output
 * is captured through printedBy, and HandleMethods.runCustomMethods is pointed at the custom
 * package, where the static counter in CountCustomMethods shows that test2 ran exactly once.
 */
package common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.testng.annotations.Test;

import common.custom.CountCustomMethods;

public class MainsTest {

	interface Call {
		void run() throws Throwable;
	}

	/** What the call prints to System.out; PageObjectTest uses it too. */
	static String printedBy(Call call) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			call.run();
		} finally {
			// Restoring the stream in finally keeps later tests printing to the real console even
			// when the call throws.
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void processUtilPrintsEveryCaseBody() throws Throwable {
		String printed = printedBy(() -> processUtil.main(new String[0]));
		assertTrue(printed.contains("|Open-->${Demo.url}:{chromeheadless}\n|Close-->\n"));
		assertTrue(printed.contains("|Click-->${Demo.button}\n|Sleep-->#{1}\n|Close-->\n"));
	}

	@Test
	public void handleMethodsCallsTest2OfCustomMethodsClasses() {
		HandleMethods.runCustomMethods(new File("src/test/java/common/custom"));
		assertEquals(CountCustomMethods.calls, 1);
	}
}
