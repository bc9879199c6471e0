package com.torvaro.jiexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticalXMLByPullTest {

	private static InputStream xml(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	/** No activities: an empty list (not null, which the screens show as a timeout), and the switch "0". */
	@Test
	public void emptyListIsNotNull() {
		String doc = "<activitys><activityvalue>0</activityvalue></activitys>";
		assertTrue(AnalyticalXMLByPull.parseXMLFromActivity(xml(doc), "utf-8").isEmpty());
		assertEquals("0", AnalyticalXMLByPull.parseXMLActivityFragmentOpenid(xml(doc), "UTF-8").get(0).activityvalue);
	}

	/** The callers pass "utf_8"; a missing tag reads as "" (callers call equals on it). */
	@Test
	public void missingTagIsEmptyAndUtf_8Works() {
		assertEquals("", AnalyticalXMLByPull.GetVersion(xml("<version><versionid>2</versionid></version>"), "utf_8").getIsneed());
		assertEquals("红周刊", AnalyticalXMLByPull.MyScoreMXPullXML(
				xml("<scorelist><pay><hk_ezinename>红周刊</hk_ezinename></pay></scorelist>"), "utf_8").get(0).hk_ezinename);
	}

	/** A failed request gives null, and so do the parsers given its null stream. */
	@Test
	public void failedRequestGivesNull() {
		assertNull(AnalyticalXMLByPull.getInputStremXml("http://127.0.0.1:1/interface_android/apk_verson.xml"));
		assertNull(AnalyticalXMLByPull.parseXMLFromLoginOrRegister(null, "utf-8"));
		assertNull(AnalyticalXMLByPull.parseXMLFromGridViewAsyncTask(null, "UTF-8"));
	}
}
