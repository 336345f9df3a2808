/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves: an install and
 * wake-up attribution service. This plain stand-in reaches no server; nothing on this machine knows
 * of a link the app was installed or woken from, so every report carries no channel and no data.
 * See the README.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
