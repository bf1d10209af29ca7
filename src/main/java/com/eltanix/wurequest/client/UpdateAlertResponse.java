/*
 * Holds the reply to the UpdateAlert call and exposes its single TASError result through
 * index-based property accessors, where index 0 means UpdateAlertResult in every method; register
 * maps this response and the TASError type on an envelope.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateAlertResponse extends BaseObject {

    public TASError UpdateAlertResult;

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.UpdateAlertResult;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0: {
                propertyInfo.name = "UpdateAlertResult";
                propertyInfo.type = new TASError().getClass();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void setProperty(int i, Object o) {
        // Indices other than 0 are ignored, and a value at index 0 that is not a TASError throws
        // ClassCastException.
        switch (i) {
            case 0:
                this.UpdateAlertResult = (TASError) o;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {

        envelope.addMapping("http://elecline.com/ELAS", "UpdateAlertResponse", this.getClass());

        // TASError registers its own mapping for the nested result.
        new TASError().register(envelope);
    }
}
