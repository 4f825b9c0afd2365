/*
 * Declares no members beyond those inherited from BaseActivityCallbacks.
 */
package app.datasource;

import callbacks.BaseActivityCallbacks;

public interface RemoteStore extends BaseActivityCallbacks
{
}
