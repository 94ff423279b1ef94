package app.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.mitevex.attribution.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import welsarel.NetworkState;
import welsarel.PasswordState;

/** The private space keypad: set (page type 1), change (2) and verify (3) the password. */
@RunWith(RobolectricTestRunner.class)
public class SpacePasswordTest {

    private static SpacePasswordActivity open(int pageType) {
        Intent intent = new Intent().putExtra("intent_page_type", pageType);
        return Robolectric.buildActivity(SpacePasswordActivity.class, intent).setup().get();
    }

    private static void type(SpacePasswordActivity page, String digits) {
        for (char c : digits.toCharArray()) {
            page.findViewById(page.getResources().getIdentifier("key" + c, "id", page.getPackageName())).performClick();
        }
    }

    private static void setPassword(String digits) {
        SpacePasswordActivity page = open(1);
        type(page, digits + digits);
        assertEquals(SpaceHomeActivity.class.getName(), startedClass(page));
    }

    private static String hint(SpacePasswordActivity page) {
        return page.getBinding().hintText.getText().toString();
    }

    private static String startedClass(SpacePasswordActivity page) {
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void settingRefusesADifferentRepeatThenStoresTheRepeatedPassword() {
        SpacePasswordActivity page = open(1);
        assertEquals(page.getString(R.string.set_password_des), hint(page));
        type(page, "1234");
        assertEquals(page.getString(R.string.set_password_last_des), hint(page));
        type(page, "1235");
        assertEquals(PasswordState.ERROR, page.getState());
        assertEquals(page.getString(R.string.set_password_error_des), hint(page));
        assertTrue(NetworkState.getSalt().isEmpty());
        assertFalse(page.isFinishing());

        type(page, "2580");
        type(page, "2580");
        assertFalse(NetworkState.getSalt().isEmpty());
        assertFalse(NetworkState.store.getString("key_private_space_pwd", "").isEmpty());
        assertEquals(SpaceHomeActivity.class.getName(), startedClass(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void verifyingOpensTheSpaceOnlyForTheRightPassword() {
        setPassword("4711");

        SpacePasswordActivity page = open(3);
        assertEquals(page.getString(R.string.set_password_current_des), hint(page));
        type(page, "4712");
        assertEquals(PasswordState.ERROR, page.getState());
        assertNull(startedClass(page));
        type(page, "4711");
        assertEquals(SpaceHomeActivity.class.getName(), startedClass(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void changingAsksTheCurrentPasswordThenTakesTheNewOne() {
        setPassword("1111");
        String oldHash = NetworkState.store.getString("key_private_space_pwd", "");

        SpacePasswordActivity page = open(2);
        type(page, "2222");
        assertEquals(PasswordState.ERROR, page.getState());
        type(page, "111");
        type(page, "1");
        assertEquals(PasswordState.INPUT, page.getState());
        assertEquals(page.getString(R.string.set_password_des), hint(page));
        type(page, "3333" + "3333");
        assertTrue(page.isFinishing());
        assertNull(startedClass(page));
        assertNotEquals(oldHash, NetworkState.store.getString("key_private_space_pwd", ""));

        SpacePasswordActivity check = open(3);
        type(check, "3333");
        assertEquals(SpaceHomeActivity.class.getName(), startedClass(check));
    }

    @Test
    public void deleteTakesBackADigitOfTheBufferBeingFilled() {
        SpacePasswordActivity page = open(1);
        type(page, "12");
        page.getBinding().delete.performClick();
        assertEquals(1, page.getInputBuffer().size());
        assertFalse(page.getBinding().dot2.isSelected());
        type(page, "999");
        assertEquals(PasswordState.REPEAT, page.getState());
        type(page, "19");
        page.getBinding().delete.performClick();
        assertEquals(1, page.getRepeatBuffer().size());
        assertEquals(4, page.getInputBuffer().size());
        type(page, "99");
        type(page, "9");
        assertEquals(SpaceHomeActivity.class.getName(), startedClass(page));
    }
}
