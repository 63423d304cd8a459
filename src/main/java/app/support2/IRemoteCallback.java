/*
 * Declares a remote interface type that adds no methods to IInterface.
 */
package app.support2;

import android.os.IInterface;

public interface IRemoteCallback extends IInterface
{
}
