/*
 * Table checks of the profile validators and CNIC masking, tanker size labels, and voice note
 * waveform decoding and duration format. Each list of inputs is mapped through the rule and
 * compared with a list of expected results in the same order.
 */
package com.belvano.customer

import com.belvano.customer.ui.profile.CustomerProfile
import com.belvano.customer.ui.profile.CustomerProfileValidators as V
import com.belvano.customer.util.TankerSize
import com.belvano.customer.util.VoiceNote
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ProfileAndChatRulesTest : AppTest() {
    @Test
    fun profileValidatorsMaskAndIdentity() {
        // A CNIC is 13 digits, with or without dashes after 5 and 12 digits, and outer spaces are
        // trimmed. 12 or 14 digits, inner spaces and a letter all fail.
        assertEquals(listOf(true, true, false, false, false, false),
            listOf("35202-1234567-1", " 3520212345671 ", "352021234567", "35202123456712", "35202 1234567 1", "352021234567a")
                .map { V.isValidCnic(it) })
        assertEquals("3520212345671", V.normalizeCnic(" 35202-1234567-1 "))
        // A phone is 7 to 20 characters after trimming, so 6 and 21 fail.
        assertEquals(listOf(false, true, true, false), listOf("030012", " 0300123 ", "9".repeat(20), "9".repeat(21)).map { V.isValidPhone(it) })
        // A name is 2 to 60 characters after trimming, so " A " fails.
        assertEquals(listOf(false, true, true, false), listOf(" A ", "Al", "a".repeat(60), "a".repeat(61)).map { V.isValidName(it) })
        // Only 567-1 stays readable in a 13-digit CNIC. The 5-digit value is returned unchanged.
        assertEquals("•••••-••••567-1", CustomerProfile(cnic = "3520212345671").maskedCnic())
        assertEquals("12345", CustomerProfile(cnic = "12345").maskedCnic())
        // An address alone or a blank name is no identity, while a name, a phone or a CNIC each
        // counts.
        assertEquals(listOf(false, false, true, true, true),
            listOf(CustomerProfile(address = "F-7"), CustomerProfile(name = "  "), CustomerProfile(name = "Sana"),
                CustomerProfile(phone = "0300"), CustomerProfile(cnic = "1")).map { it.hasAnyIdentity })
    }

    @Test
    fun tankerSizeLabels() {
        // A size with no name, such as 3000, is labelled "3000 L", with no litres suffix added.
        assertEquals(listOf("Full Tanker", "Half Tanker", "Mini Tanker", "3000 L"), listOf(5000, 2000, 1000, 3000).map { TankerSize.label(it) })
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals(listOf("Full Tanker (5000 Litres)", "Mini Tanker (1000 Litres)", "3000 L"),
            listOf(5000, 1000, 3000).map { TankerSize.labelWithLitres(ctx, it) })
    }

    @Test
    fun voiceNoteWaveformAndDuration() {
        assertEquals(listOf(10, 40, 70), VoiceNote.decodeWaveform("10, 40,70"))
        // Null, blank, non-numeric and empty entries each decode to an empty list.
        assertEquals(listOf(emptyList<Int>()), listOf(null, " ", "10,x,30", "10,,30").map { VoiceNote.decodeWaveform(it) }.distinct())
        // Unlike formatMmSs, this rounds down, so 59999 ms shows 0:59. A negative value shows
        // 0:00.
        assertEquals(listOf("0:00", "0:59", "1:05", "10:00", "0:00"), listOf(0L, 59_999L, 65_000L, 600_000L, -5L).map { VoiceNote.formatDuration(it) })
    }
}
