/*
 * An empty final subclass of BaseDataModel that adds no fields or behaviour.
 */
package bringfriendsearnmoney;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class ProfileModel extends BaseDataModel {
}
