/*
 * Builds one WebDriver per thread for a chosen browser and opens the start url in it. The
 * constructor only stores the browser name and url. The first getDriver call on a thread runs
 * initialValue, which creates the driver through WebDriverManager. Later calls on that thread
 * return the same driver until quitDriver quits it and clears the slot.
 */
package common;

import io.github.bonigarcia.wdm.WebDriverManager;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.firefox.FirefoxOptions;

public class BrowserObject {
	
	
	String browserName;
	String url;

	public BrowserObject(String BrowserName, String Url) {
		
		
	this.browserName = BrowserName;
	this.url = Url;
	}


	/**
	 * Each BrowserObject has its own ThreadLocal, so two objects on one thread give two separate
	 * browsers.
	 */
	ThreadLocal<WebDriver> webDriver = new ThreadLocal<WebDriver>() {
		@Override
		protected WebDriver initialValue() {

			WebDriver dov = null;
			// The name is lowercased, so "Chrome" and "CHROME" both match. The headless cases load
			// the url without maximizing. An unmatched name prints a message and returns null, so
			// getDriver gives null on that thread.
			switch (browserName.toLowerCase()) {
			case "chrome":
				dov = WebDriverManager.chromedriver().create();
				dov.manage().window().maximize();
				dov.get(url);
				return dov;

			case "firefox":
				dov = WebDriverManager.firefoxdriver().create();
				dov.manage().window().maximize();
				dov.get(url);
				return dov;

			case "chromeheadless":
				ChromeOptions chromeOptions = new ChromeOptions();
				// set to headless
				chromeOptions.setHeadless(true);
				// let WDM create Chrome with these options
				dov = WebDriverManager.chromedriver().capabilities(chromeOptions).create();
				dov.get(url);
				return dov;
			
			case "opera":
				dov = WebDriverManager.operadriver().create();
				dov.manage().window().maximize();
				dov.get(url);
				return dov;

			case "firefoxheadless":
				FirefoxOptions firefoxOptions = new FirefoxOptions();
				// set to headless
				firefoxOptions.setHeadless(true);
				// let WDM create Firefox with these options
				dov = WebDriverManager.firefoxdriver().capabilities(firefoxOptions).create();
				dov.get(url);
				return dov;

			case "edge":
				dov = WebDriverManager.edgedriver().create();
				dov.manage().window().maximize();
				dov.get(url);
				return dov;

				
			case "safari":
				dov = WebDriverManager.safaridriver().create();
				dov.manage().window().maximize();
				dov.get(url);
				return dov;

				
			default:
				System.out.println("Update Proper BrowserName in File");

			}
			return dov;
		}
	};

	public WebDriver getDriver() {
		return webDriver.get();
	}
	
	/**
	 * Because getDriver is called first, a thread with no driver yet gets one created and then
	 * quit. After remove, the next getDriver builds a fresh browser.
	 */
	public void quitDriver() {
		getDriver().quit();
		webDriver.remove();
	}

}
