// Stand-in for Play in-app updates' install listener (com.google.android.play:app-update), which
// can't be had here. The stand-in manager never installs, so it never calls it.
package com.google.android.play.core.install

interface InstallStateUpdatedListener {
    fun handleInstallStatus(state: zza)
}
