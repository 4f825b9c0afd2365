/*
 * Adds no members beyond those inherited from BaseActivityCallbacks.
 */
package app.datasource;

import callbacks.BaseActivityCallbacks;

public interface LocalStore extends BaseActivityCallbacks
{
}
