/*
 * Holds the reply of a settings-update call as one nested TASError result, exposed to the SOAP
 * envelope as property index 0. The register method maps this type and then the TASError marshal,
 * so both mappings are in place before a response is read.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SetUserAppSettingsResponse extends BaseObject{

    public TASError SetUserAppSettingsResult;

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.SetUserAppSettingsResult;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * Only index 0 fills info, with the TASError class and the element name; any other index
     * leaves info unchanged.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = new TASError().getClass();
                info.name = "SetUserAppSettingsResult";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch(index) {
            case 0:
                // A null value is stored as is; any non-TASError value throws ClassCastException.
                this.SetUserAppSettingsResult = (TASError) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://elecline.com/ELAS", "SetUserAppSettingsResponse", this.getClass());

        new TASError().register(envelope);
    }
}
