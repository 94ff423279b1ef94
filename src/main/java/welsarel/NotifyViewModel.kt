package welsarel

import androidx.lifecycle.ViewModel

/**
 * The notification settings screen's model. Switching a clone's notifications runs in its
 * scope (UpdateNotifyBlock), so the change is cancelled with the screen's model.
 */
class NotifyViewModel : ViewModel()
