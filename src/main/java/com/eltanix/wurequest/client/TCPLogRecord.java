/*
 * One log entry with fifteen fields exposed by index 0 to 14. The same index must name the same
 * field in getProperty, getPropertyInfo and setProperty, and getPropertyCount returns 15 to match.
 * LogTime is the only custom-typed field, so register maps this type and then SoapDate, whose
 * marshal converts the time text. Of the rest, eight fields are int values parsed from text and
 * six are plain strings.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPLogRecord extends BaseObject{
    public int LineNumber;
    /**
     * If the SoapDate marshal returns null for time text it cannot parse, that null is stored here
     * by setProperty.
     */
    public SoapDate LogTime;
    public String EventText;
    public String EventName;
    public String EventDescriptorHint;
    public int SourceType;
    public String SourceName;
    public int Group;
    public String GroupName;
    public int SourceID;
    public int ReportStatus;
    public int Priority;
    public String ViUID;
    public String PartAssociationCSV;
    public int EventId;

    /**
     * Int fields come back boxed as Integer; any index outside 0 to 14 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.LineNumber;
            case 1:
                return this.LogTime;
            case 2:
                return this.EventText;
            case 3:
                return this.EventName;
            case 4:
                return this.EventDescriptorHint;
            case 5:
                return this.SourceType;
            case 6:
                return this.SourceName;
            case 7:
                return this.Group;
            case 8:
                return this.GroupName;
            case 9:
                return this.SourceID;
            case 10:
                return this.ReportStatus;
            case 11:
                return this.Priority;
            case 12:
                return this.ViUID;
            case 13:
                return this.PartAssociationCSV;
            case 14:
                return this.EventId;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 15;
    }

    /**
     * Every index from 0 to 14 sets both a name and a class; any other index leaves info
     * unchanged.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index) {
        case 0:
            info.type = int.class;
            info.name = "LineNumber";
            break;
        // SoapDate is declared as the class here so the registered SoapDate marshal is used for
        // this element.
        case 1:
            info.type = new SoapDate().getClass();
            info.name = "LogTime";
            break;
        case 2:
            info.type = new String().getClass();
            info.name = "EventText";
            break;
        case 3:
            info.type = new String().getClass();
            info.name = "EventName";
            break;
        case 4:
            info.type = new String().getClass();
            info.name = "EventDescriptorHint";
            break;
        case 5:
            info.type = int.class;
            info.name = "SourceType";
            break;
        case 6:
            info.type = new String().getClass();
            info.name = "SourceName";
            break;
        case 7:
            info.type = int.class;
            info.name = "Group";
            break;
        case 8:
            info.type = new String().getClass();
            info.name = "GroupName";
            break;
        case 9:
            info.type = int.class;
            info.name = "SourceID";
            break;
        case 10:
            info.type = int.class;
            info.name = "ReportStatus";
            break;
        case 11:
            info.type = int.class;
            info.name = "Priority";
            break;
        case 12:
            info.type = new String().getClass();
            info.name = "ViUID";
            break;
        case 13:
            info.type = new String().getClass();
            info.name = "PartAssociationCSV";
            break;
        case 14:
            info.type = int.class;
            info.name = "EventId";
            break;
        }
    }

    /**
     * Each int field is parsed from its value's text, so a value printing "7" at index 11 sets
     * Priority to 7. Non-numeric text throws NumberFormatException and null throws
     * NullPointerException. String fields are cast directly and accept null.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch(index) {
        case 0:
            this.LineNumber=Integer.parseInt(value.toString());
            break;
        case 1:
            // The value must be a SoapDate or null; a plain Date throws ClassCastException.
            this.LogTime = (SoapDate) value;
            break;
        case 2:
            this.EventText = (String) value;
            break;
        case 3:
            this.EventName = (String) value;
            break;
        case 4:
            this.EventDescriptorHint = (String) value;
            break;
        case 5:
            this.SourceType = Integer.parseInt(value.toString());
            break;
        case 6:
            this.SourceName = (String) value;
            break;
        case 7:
            this.Group = Integer.parseInt(value.toString());
            break;
        case 8:
            this.GroupName = (String) value;
            break;
        case 9:
            this.SourceID = Integer.parseInt(value.toString());
            break;
        case 10:
            this.ReportStatus = Integer.parseInt(value.toString());
            break;
        case 11:
            this.Priority = Integer.parseInt(value.toString());
            break;
        case 12:
            this.ViUID = (String) value;
            break;
        case 13:
            this.PartAssociationCSV = (String) value;
            break;
        case 14:
            this.EventId = Integer.parseInt(value.toString());
            break;
        }
    }

    /**
     * SoapDate is registered after this type so its marshal is in place to read LogTime.
     */
    public void register(SoapSerializationEnvelope envelope) {
         envelope.addMapping("http://elecline.com/ELAS", "TCPLogRecord", this.getClass());

        new SoapDate().register(envelope);
    }
}
