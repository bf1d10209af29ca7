/*
 * Holds the reply to UpdateDescriptors: a TASError result at index 0 and an ExtendedCPStatus
 * report at index 1. The getter, type info and setter all use this same index order, and
 * getPropertyCount bounds it; register maps this response plus both nested types on an envelope.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateDescriptorsResponse extends BaseObject {

    public TASError UpdateDescriptorsResult;

    public ExtendedCPStatus Rep;

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.UpdateDescriptorsResult;
            case 1:
                return this.Rep;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexed cases, here 0 and 1.
        return 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0: {
                propertyInfo.name = "UpdateDescriptorsResult";
                propertyInfo.type = new TASError().getClass();
                break;
            }
            case 1: {
                propertyInfo.name = "Rep";
                propertyInfo.type = new ExtendedCPStatus().getClass();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void setProperty(int i, Object o) {
        // Unknown indices are skipped, and each cast throws ClassCastException if the value has a
        // different type.
        switch (i) {
            case 0:
                this.UpdateDescriptorsResult = (TASError) o;
                break;
            case 1:
                this.Rep = (ExtendedCPStatus) o;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {

        envelope.addMapping("http://elecline.com/ELAS", "UpdateDescriptorsResponse", this.getClass());

        // Both nested types register their own mappings.
        new TASError().register(envelope);
        new ExtendedCPStatus().register(envelope);
    }
}
