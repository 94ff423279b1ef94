package com.mitevex.attribution;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void agreementTextResolvesThroughItsPinnedId() {
        Context context = RuntimeEnvironment.getApplication();
        // SplashActivity reads the agreement text by this numeric id.
        assertEquals(R.string.agreement_text_start, 2131820629);
        assertEquals(context.getString(R.string.agreement_text_start), context.getString(2131820629));
        assertEquals("Privacy Policy", context.getString(2131820636));
    }
}
