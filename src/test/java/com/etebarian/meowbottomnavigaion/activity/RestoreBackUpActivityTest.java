/*
 * Checks one tap on the restore-backup prompt: pressing restore must start the home activity and
 * also store true under the back-restore preference key.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The restore-backup prompt records the answer and goes home. */
public class RestoreBackUpActivityTest extends JobTestBase {

    @Test
    public void restoreRecordsAnswerAndOpensHome() {
        RestoreBackUpActivity prompt = Robolectric.buildActivity(RestoreBackUpActivity.class).setup().get();
        click(prompt.findViewById(R.id.btn_restore));
        // The one-element array lets the waiting lambda keep the intent it found, because a lambda
        // can only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitUntil("the home screen", () -> (next[0] = nextStarted(prompt)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The false default makes the assertion fail if the key was never written.
        assertTrue(PreferenceHelper.getBooleanPreference(prompt, ConstantData.Companion.getKEY_PREF_BACK_RESTORE(), false));
    }
}
