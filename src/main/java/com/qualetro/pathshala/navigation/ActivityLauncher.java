/*
 * Each open method builds an explicit intent for its target, adds the extras, and passes it to
 * start, which chooses the task flags; the loading variants go through startLoading, which also
 * finishes the caller. The Context given at construction decides the behaviour: an Activity
 * context starts screens in its own task and can be finished, while any other context forces a new
 * task and finishes nothing.
 */
package com.qualetro.pathshala.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualetro.pathshala.MainActivity;
import com.qualetro.pathshala.bus.StartTripActivity;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.dashboard.UserTypeSelectionActivity;
import com.qualetro.pathshala.startload.LoadingDataActivity;
import com.qualetro.pathshala.startload.SelectUser_Activity;
import com.qualetro.pathshala.two_setp_verifaction.TwoStepAuth;

/**
 * Opens the screens of the start path with the extras each of them reads. The dashboard, the
 * driver's home and a fresh login start a new task; the loading screen replaces its caller.
 */
public class ActivityLauncher {

    private final Context context;

    public ActivityLauncher(Context context) {
        this.context = context;
    }

    private void start(Intent intent, boolean newTask) {
        if (newTask) {
            // NEW_TASK with CLEAR_TASK empties the target's task before the screen starts, so Back
            // from that screen leaves the app instead of returning along the start path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void startLoading(Intent intent) {
        start(intent, false);
        // finish runs after startActivity, so the loading screen takes the caller's place in the
        // back stack; with a non-activity context nothing is finished.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private Intent intent(Class<?> target) {
        return new Intent(context, target);
    }

    public void openMainActivity() {
        start(intent(MainActivity.class), false);
    }

    public void openMainNewTask() {
        start(intent(MainActivity.class), true);
    }

    public void openTwoStepAuth(boolean newTask) {
        start(intent(TwoStepAuth.class), newTask);
    }

    public void openSelectUser(boolean fromSplash) {
        // The two selection screens use different extra keys, fromSplash here and isFromSplash
        // below, and each must match the key its screen reads.
        start(intent(SelectUser_Activity.class).putExtra("fromSplash", fromSplash), false);
    }

    public void openUserTypeSelection(boolean isFromSplash) {
        start(intent(UserTypeSelectionActivity.class).putExtra("isFromSplash", isFromSplash), false);
    }

    /** The loading screen for a faculty (true) or a student (false) account. */
    public void openLoadingForFaculty(boolean isFaculty) {
        startLoading(intent(LoadingDataActivity.class).putExtra("isFaculty", isFaculty));
    }

    /** The loading screen after a faculty's first login: isFirstTime runs the full sync. */
    public void openLoadingFirstTime(boolean isFaculty, boolean isFirstTime) {
        startLoading(intent(LoadingDataActivity.class).putExtra("isFaculty", isFaculty)
                .putExtra("isFirstTime", isFirstTime));
    }

    public void openLoadingFromAdmin(boolean isFaculty, boolean fromAdminApp) {
        startLoading(intent(LoadingDataActivity.class).putExtra("isFaculty", isFaculty)
                .putExtra("fromAdminApp", fromAdminApp));
    }

    /** The loading screen for a user type (3: driver). */
    public void openLoadingForUserType(int userType, boolean newTask) {
        // isFaculty is false for every user type. With newTask true the task is cleared and the
        // caller stays; with false, an activity caller is finished and replaced.
        Intent intent = intent(LoadingDataActivity.class).putExtra("isFaculty", false).putExtra("UserType", userType);
        if (newTask) {
            start(intent, true);
        } else {
            startLoading(intent);
        }
    }

    public void openDashboard() {
        start(intent(Dashboard_Activity2.class), true);
    }

    /** The dashboard after a faculty load; Dashboard_Activity2 picks its side from "Current_Login". */
    public void openDashboardForFaculty(boolean facultyLogin) {
        openDashboard();
    }

    /** The home screen of a user type: the driver's (3) is the trip screen. */
    public void openHomeForUserType(int userType) {
        // Only user type 3 opens the trip screen; every other value, including unknown ones, opens
        // the dashboard, and both paths start in a cleared task.
        if (userType == 3) {
            start(intent(StartTripActivity.class), true);
        } else {
            openDashboard();
        }
    }
}
