/*
 * Checks that BrowserObject opens a driver for each Chromium-style name and loads the given page
 * so its title reads back, and that an unrecognised name leaves the driver null.
 */
package common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import org.openqa.selenium.WebDriver;
import org.testng.annotations.Test;

/** Needs the browser host of .ci/browser and WDM_REMOTEADDRESS=http://localhost:9515. */
public class BrowserObjectTest {

	@Test
	public void opensChromiumAndReadsTheTitleBack() {
		for (String name : new String[] { "chromeheadless", "chrome" }) {
			BrowserObject browser = new BrowserObject(name, "data:text/html,<title>Page " + name + "</title>");
			WebDriver driver = browser.getDriver();
			try {
				assertEquals(driver.getTitle(), "Page " + name);
			} finally {
				// quitDriver sits in finally so that a failed title check still closes the browser
				// before the next name is tried.
				browser.quitDriver();
			}
		}
	}

	@Test
	public void unknownBrowserGivesNoDriver() {
		assertNull(new BrowserObject("netscape", "data:text/html,x").getDriver());
	}
}
