package welsarel;

import androidx.appcompat.app.AppCompatActivity;

import com.mitevex.dapp.viewmodel.dual.AppInfo;

/**
 * The home screen's name for the clone install callback: {@link PackageTaskCallback} in its
 * screen mode (1: the home screen, 3: the private space).
 */
public class CloneResultCallback extends PackageTaskCallback {
    public CloneResultCallback(AppCompatActivity activity, AppInfo appInfo, int mode) {
        super(activity, appInfo, mode);
    }
}
