/*
 * Checks the top-level helpers of this package under a plain Application: ISO date parsing and
 * printing, validation of email, password and postal code, and version ordering.
 */
package com.tordelio.modules.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToolsRulesTest {
    @Test
    fun isoDatesRoundTripThroughUtc() {
        // 12:06 at +02:00 is 10:06 UTC; the parsed calendar is set to UTC and prints back with a Z
        // suffix.
        val cal = ISOStringToCalendar("2021-03-04T12:06:07+02:00")
        assertEquals(TimeZone.getTimeZone("UTC"), cal.timeZone)
        assertEquals(10, cal.get(Calendar.HOUR_OF_DAY))
        assertEquals("2021-03-04T10:06:07Z", cal.toISOString())
        assertEquals("", null.ISOtoPretty())
    }

    @Test
    fun validationRules() {
        assertTrue("jo@example.com".isEmailValid())
        assertFalse(isEmailValid("jo@"))
        // Six characters pass and five fail.
        assertTrue("abcdef".isPasswordValid())
        assertFalse("abcde".isPasswordValid())
        // The space in the postal code is optional; five characters, or digits only, fail.
        assertTrue(isPostalCodeValid("H2X1Y4"))
        assertTrue(isPostalCodeValid("H2X 1Y4"))
        assertFalse(isPostalCodeValid("H2X1Y"))
        assertFalse(isPostalCodeValid("12345"))
    }

    @Test
    fun versionsRankByMajorThenMinorThenPatch() {
        assertTrue("1.10.0".getConfigVersion().compareTo("2.0.0".getConfigVersion()) < 0)
        // The parts compare as numbers, so patch 10 does not outrank minor 3, and 1.10 still sorts
        // below 2.0.
        assertTrue("1.2.10".getConfigVersion().compareTo("1.3.0".getConfigVersion()) < 0)
        assertTrue("2.1.5".getConfigVersion().compareTo("1.9.9".getConfigVersion()) > 0)
    }
}
