/*
 * Camera record carried in SOAP messages, with seven fields exposed by index. Each index means the
 * same field in getProperty, getPropertyInfo and setProperty, so field order must match across all
 * three and the count of 7. The register method maps this type and then the nested key-value list
 * type, so CameraParameters can be decoded.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPCamera extends BaseObject{


    public int ID;
    public String Name;
    public String Text;
    public int Type;
    public ArrayOfKVPair CameraParameters;
    public String PartAssociationCSV;
    public int PhotoID;

    /**
     * Int fields come back boxed as Integer; an index outside 0 to 6 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index) {
            case 0:
                return this.ID;
            case 1:
                return this.Name;
            case 2:
                return this.Text;
            case 3:
                return this.Type;
            case 4:
                return this.CameraParameters;
            case 5:
                return this.PartAssociationCSV;
            case 6:
                return this.PhotoID;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 7;
    }

    /**
     * Gives the element name and class for each index; an unknown index leaves info unchanged.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index) {
            case 0:
                info.type = int.class;
                info.name = "ID";
                break;
            case 1:
                info.type = new String().getClass();
                info.name = "Name";
                break;
            case 2:
                info.type = new String().getClass();
                info.name = "Text";
                break;
            case 3:
                info.type = int.class;
                info.name = "Type";
                break;
            case 4:
                info.type = new ArrayOfKVPair().getClass();
                info.name = "CameraParameters";
                break;
            case 5:
                info.type = new String().getClass();
                info.name = "PartAssociationCSV";
                break;
            case 6:
                info.type = int.class;
                info.name = "PhotoID";
                break;
        }
    }

    /**
     * Int fields go through toString and parseInt, so a value whose text is "12" sets ID to 12.
     * Non-numeric text throws NumberFormatException and null throws NullPointerException. String
     * and list fields are cast directly, so null is stored as null.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch(index) {
            case 0:
                this.ID = Integer.parseInt(value.toString());
                break;
            case 1:
                this.Name = (String) value;
                break;
            case 2:
                this.Text = (String)value;
                break;
            case 3:
                this.Type = Integer.parseInt(value.toString());
                break;
            case 4:
                this.CameraParameters = (ArrayOfKVPair)value;
                break;
            case 5:
                this.PartAssociationCSV = (String)value;
                break;
            case 6:
                this.PhotoID = Integer.parseInt(value.toString());
                break;
        }
    }

    /**
     * The nested list type is registered here too, so the CameraParameters element maps to
     * ArrayOfKVPair.
     */
    public void register(SoapSerializationEnvelope envelope) {
         envelope.addMapping("http://elecline.com/ELAS", "TCPCamera", this.getClass());

        new ArrayOfKVPair().register(envelope);
    }
}
