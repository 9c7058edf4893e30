/*
 * Builds a temporary page folder holding one page file and a Hooks subfolder. The page file has a
 * Variable, every supported locator kind, an unknown kind and an entry with no kind. After reading
 * and storing, getElement is expected to return "action:locator" strings keyed by the page name
 * before its first dot plus the variable, so Login.page.kmdv gives Login.e0.
 */
package common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.openqa.selenium.By;
import org.testng.annotations.Test;

public class PageObjectTest {

	@Test
	public void readsLocatorsVariablesAndSkipsHooks() throws Throwable {
		String[] kinds = { "id", "XPath", "name", "classname", "css", "linktext", "partiallinktext", "tagname" };
		By[] expected = { By.id("v"), By.xpath("v"), By.name("v"), By.className("v"), By.cssSelector("v"),
				By.linkText("v"), By.partialLinkText("v"), By.tagName("v") };
		StringBuilder page = new StringBuilder("|Variable-->${site}#{https://example.com/Index.html}\n");
		for (int i = 0; i < kinds.length; i++) {
			page.append("|FindAll-->${e" + i + "}:{" + kinds[i] + "}#{v}\n");
		}
		// "shape" is no locator kind, so odd keeps its action and a warning is printed; partial
		// names no kind and is expected to keep neither part.
		page.append("|Find-->${odd}:{shape}#{v}\n|Find-->${partial}:{id}\n");
		Path dir = Files.createTempDirectory("pages");
		Files.writeString(dir.resolve("Login.page.kmdv"), page);
		Files.createDirectories(dir.resolve("Hooks"));
		// Before.skipped is expected to stay "null:null", so files under Hooks are not read as
		// pages.
		Files.writeString(dir.resolve("Hooks/Before.kmdv"), "|Variable-->${skipped}#{1}\n");

		PageObject pages = new PageObject();
		String printed = MainsTest.printedBy(() -> {
			pages.readPageFiles(dir.toFile());
			pages.storeVariablesAndLocators();
		});

		for (int i = 0; i < kinds.length; i++) {
			assertEquals(pages.getElement("Login.e" + i), "FindAll:" + expected[i]);
		}
		assertEquals(pages.getElement("Login.site"), "https://example.com/Index.html:null");
		assertEquals(pages.getElement("Login.odd"), "Find:null");
		assertTrue(printed.contains("shape is not Valid Locator"));
		assertEquals(pages.getElement("Login.partial"), "null:null");
		assertEquals(pages.getElement("Before.skipped"), "null:null");
		assertEquals(pages.getElement("Demo.button"), "Find:" + By.id("Go"));
	}
}
