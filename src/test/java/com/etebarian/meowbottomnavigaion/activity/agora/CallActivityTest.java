package com.etebarian.meowbottomnavigaion.activity.agora;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.videocallmodule.ConstantApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J23: answering and ending an incoming call signal the caller through the backend. */
public class CallActivityTest extends JobTestBase {

    @Test
    public void acceptAndEndSignalCaller() {
        String caller = "c" + newEmail().substring(1, 9);
        CallActivity call = Robolectric.buildActivity(CallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CallActivity.class)
                        .putExtra("ecUID", "7").putExtra("exSubscriber", caller).putExtra("eCHANEL", "room" + caller)).setup().get();
        call.findViewById(R.id.btn_accept_call).performClick();
        waitUntil("the accept signal", () -> lastOutbox("user_id", caller) != null
                && ConstantApp.acceptInvitation.equals(lastOutbox("user_id", caller).get("voipType")));
        call.findViewById(R.id.btn_end_call).performClick();
        waitUntil("the hang-up signal", () -> ConstantApp.closeInvitation.equals(lastOutbox("user_id", caller).get("voipType")));
        assertTrue(call.isFinishing());
    }
}
