/*
 * Tests the VAST readers. VastReader turns a VAST XML string into a list of AdTag, each holding an
 * InLineAd or a WrapperAd. The Kotlin companion parsers build Linear, KeyValue, Url and
 * Verification objects from JSON. The XML mixes in elements that are not read, text with child
 * elements, CDATA with padding, and creativeType values in mixed case. The JSON cases show which
 * missing fields become empty values or null and which make parsing throw.
 */
package com.ralrero.iab.vast.tags;

import static org.junit.Assert.*;

import app.vast.model.*;

import java.util.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class VastTest {

    @Test
    public void readsInLineAndWrapperAds() throws Exception {
        // Pricing and Other, the children nested in text elements, and a Creative without
        // attributes all appear here; the asserts below show that none of them disturbs the values
        // read.
        List<AdTag> ads = VastReader.read("<?xml version='1.0'?><VAST version='3.0'><Ad id='1'><Pricing>9<p/></Pricing><InLine>"
                + "<AdSystem version='2.1'>S<x/></AdSystem><Impression><![CDATA[ http://127.0.0.1/i1 ]]></Impression>"
                + "<Error>http://127.0.0.1/e</Error><AdTitle>t<b>x</b></AdTitle><Impression>http://127.0.0.1/i2</Impression>"
                + "<Creatives><Creative creativeType='image/PNG'><Linear/></Creative><Creative creativeType='IMAGE/png'/>"
                + "<Creative/><Other/></Creatives><Extensions><Extension type='e1'><x/></Extension></Extensions></InLine></Ad>"
                + "<Ad id='2'><Wrapper><AdSystem version='1.0'>W</AdSystem><VASTAdTagURI>http://127.0.0.1/next</VASTAdTagURI>"
                + "<Impression>w</Impression><Error>we</Error><Creatives><Creative creativeType='image/png'/></Creatives></Wrapper></Ad></VAST>");
        assertEquals("1", ads.get(0).getAttribute("id"));
        AdContent inLine = ads.get(0).getAdContent();
        assertTrue(inLine instanceof InLineAd);
        // The two Impression elements keep document order, and the CDATA padding is trimmed away.
        assertEquals(Arrays.asList("http://127.0.0.1/i1", "http://127.0.0.1/i2"), inLine.getImpressions());
        assertEquals(Arrays.asList("http://127.0.0.1/e"), inLine.getErrors());
        assertEquals("2.1", inLine.getAdSystem().getAttribute("version"));
        assertEquals("e1", inLine.getExtensions().get(0).getAttribute("type"));
        List<CreativeTag> creatives = inLine.getCreatives();
        // The three Creative elements give three entries, and the sibling Other is not counted.
        assertEquals(3, creatives.size());
        assertTrue(creatives.get(0).isImage());
        // image/PNG and image/png count as images, but IMAGE/png and a Creative with no
        // creativeType do not, so the leading part of the type is matched with its case.
        assertFalse(creatives.get(1).isImage() || creatives.get(2).isImage());
        AdContent wrapper = ads.get(1).getAdContent();
        assertTrue(wrapper instanceof WrapperAd);
        assertEquals("1.0", wrapper.getAdSystem().getAttribute("version"));
        assertEquals(Arrays.asList("w"), wrapper.getImpressions());
        assertEquals(Arrays.asList("we"), wrapper.getErrors());
        assertTrue(wrapper.getCreatives().get(0).isImage());
    }

    @Test
    public void malformedDocumentsFail() {
        // An unclosed InLine and a root other than VAST both make read throw
        // XmlPullParserException instead of returning a partial list.
        assertThrows(XmlPullParserException.class, () -> VastReader.read("<VAST><Ad><InLine></Ad></VAST>"));
        assertThrows(XmlPullParserException.class, () -> VastReader.read("<Ad/>"));
    }

    @Test
    public void readsVastJson() throws Exception {
        // org.json accepts unquoted keys and single-quoted strings, which lets these inputs be
        // written inline.
        Linear linear = Linear.Companion.parse(new JSONObject("{Duration: 30, skipoffset: 5, MediaFile: {value: 'http://127.0.0.1/v',"
                + " type: 'video/mp4'}, Trackings: [{value: 'http://127.0.0.1/t', event: 'start', offset: 2}, {}],"
                + " VideoClicks: [{name: 'ClickThrough', value: 'http://127.0.0.1/c'}]}"));
        // 30 + 5 = 35 confirms that both Duration and skipoffset were read.
        assertEquals(35, linear.duration + linear.skipOffset);
        assertEquals("http://127.0.0.1/t start 2", linear.trackings.get(0).url + " " + linear.trackings.get(0).event + " " + linear.trackings.get(0).offset);
        // In Java, two null strings concatenate to "nullnull", so an empty result means an empty
        // tracking object gives "" for both url and event.
        assertEquals("", linear.trackings.get(1).url + linear.trackings.get(1).event);
        assertEquals("ClickThrough http://127.0.0.1/c", linear.videoClicks.get(0).type + " " + linear.videoClicks.get(0).url);
        // A null object yields a Linear with zero duration and skip offset and empty lists instead
        // of throwing.
        Linear empty = Linear.Companion.parse(null);
        assertEquals(0, empty.duration + empty.skipOffset + empty.trackings.size() + empty.videoClicks.size());

        KeyValue keyValue = KeyValue.Companion.parseList(new JSONArray("[{name: 'n', value: 'v'}]")).get(0);
        // KeyValue stores name as type and value as url.
        assertEquals("n=v", keyValue.type + "=" + keyValue.url);
        assertEquals("http://127.0.0.1/u", Url.Companion.parseList(new JSONArray("[{value: 'http://127.0.0.1/u'}]")).get(0).url);
        // Url requires value: an object without it throws JSONException, whereas a tracking
        // without one gives an empty string.
        assertThrows(JSONException.class, () -> Url.Companion.parseList(new JSONArray("[{}]")));

        List<Verification> list = Verification.Companion.parseList(new JSONArray("[{vendor: 'v', VerificationParameters: {value: 'p'},"
                + " JavaScriptResources: [{value: 'http://127.0.0.1/j.js', apiFramework: 'omid', browserOptional: true}],"
                + " Trackings: [{event: 'verificationNotExecuted'}]}, {}]"));
        Verification v = list.get(0);
        JavaScriptResource js = v.javascriptResources.get(0);
        assertEquals("v p http://127.0.0.1/j.js omid true verificationNotExecuted", v.vendor + " " + v.verificationParameters
                + " " + js.url + " " + js.apiFramework + " " + js.browserOptional + " " + v.trackings.get(0).event);
        Verification bare = list.get(1);
        // A missing VerificationParameters gives null, while a missing vendor or missing lists
        // give empty values.
        assertNull(bare.verificationParameters);
        assertTrue(bare.vendor.isEmpty() && bare.javascriptResources.isEmpty() && bare.trackings.isEmpty());
    }
}
