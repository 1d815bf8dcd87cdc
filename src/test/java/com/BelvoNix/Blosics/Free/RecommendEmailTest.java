/*
 * Checks the recommendation email the game asks for through MyCrossplatform: the request runs
 * under a chosen default locale, then the chooser the activity started is unwrapped to the email
 * inside it. A language with no text of its own, here Japanese, gets the English subject.
 */
package com.BelvoNix.Blosics.Free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.BelvoNix.Blosics.MyCrossplatform;

import org.junit.Test;

import java.util.Locale;

public class RecommendEmailTest extends LaunchedGame {

    private Intent sendRecommendEmail(Locale locale) {
        Locale before = Locale.getDefault();
        Locale.setDefault(locale);
        try {
            MyCrossplatform.externSendRecommendEmail(1234);
            idle();
        } finally {
            // Restored in finally so that neither a failing call nor the chosen language carries
            // over into later tests.
            Locale.setDefault(before);
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void emailHoldsTheLanguagesTextWithLinkAndPoints() {
        Intent email = sendRecommendEmail(Locale.ENGLISH);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("Try Blosics!", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The 1234 passed to the call becomes the points in the text, and trim drops any
        // whitespace around it.
        assertEquals("I just scored 1234 points in Blosics. Can you beat me?",
                email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
    }

    @Test
    public void otherLanguagesPickTheirFileAndUnlistedOnesEnglish() {
        assertEquals("Essaie Blosics !", sendRecommendEmail(Locale.FRENCH).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try Blosics!", sendRecommendEmail(Locale.JAPANESE).getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
