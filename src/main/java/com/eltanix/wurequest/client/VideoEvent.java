/*
 * Describes a video event as nine indexed properties: a UID, two SoapDate timestamps, raw event
 * and descriptor texts, a description, a stream collection, a skip flag and a part mask.
 * getProperty, getPropertyInfo and setProperty share the index order 0 to 8, and getPropertyCount
 * bounds it, so adding a field means extending all four together in the same order. register maps
 * this type and its nested SoapDate and ArrayOfContentSeq types on an envelope.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A video event with its descriptors and content streams.
 */

public class VideoEvent extends BaseObject {

    public String UID;

    public SoapDate eventCPDateTime;

    public SoapDate eventElasDateTime;

    public String rawEvent;

    public String eventDescription;

    public String rawDescriptor;

    public ArrayOfContentSeq streams;

    public boolean bSkip1stFrame;

    public String PartMask;

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.UID;
            case 1:
                return this.eventCPDateTime;
            case 2:
                return this.eventElasDateTime;
            case 3:
                return this.rawEvent;
            case 4:
                return this.eventDescription;
            case 5:
                return this.rawDescriptor;
            case 6:
                return this.streams;
            case 7:
                // The boolean field is returned autoboxed as a Boolean.
                return this.bSkip1stFrame;
            case 8:
                return this.PartMask;
            // Indices outside 0 to 8 yield null.
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        return 9;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0: {
                propertyInfo.name = "UID";
                propertyInfo.type = new String().getClass();
                break;
            }
            case 1: {
                propertyInfo.name = "eventCPDateTime";
                propertyInfo.type = new SoapDate().getClass();
                break;
            }
            case 2: {
                propertyInfo.name = "eventElasDateTime";
                propertyInfo.type = new SoapDate().getClass();
                break;
            }
            case 3: {
                propertyInfo.name = "rawEvent";
                propertyInfo.type = new String().getClass();
                break;
            }
            case 4: {
                propertyInfo.name = "eventDescription";
                propertyInfo.type = new String().getClass();
                break;
            }
            case 5: {
                propertyInfo.name = "rawDescriptor";
                propertyInfo.type = new String().getClass();
                break;
            }
            case 6: {
                propertyInfo.name = "streams";
                propertyInfo.type = new ArrayOfContentSeq().getClass();
                break;
            }
            // This index is described as a String, and setProperty turns that text back into the
            // boolean field.
            case 7: {
                propertyInfo.name = "bSkip1stFrame";
                propertyInfo.type = new String().getClass();
                break;
            }
            case 8: {
                propertyInfo.name = "PartMask";
                propertyInfo.type = new String().getClass();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void setProperty(int i, Object o) {
        // Indices outside 0 to 8 are ignored and leave every field unchanged, while a value of the
        // wrong type makes its cast throw ClassCastException.
        switch (i) {
            case 0:
                this.UID = (String) o;
                break;
            case 1:
                this.eventCPDateTime = (SoapDate) o;
                break;
            case 2:
                this.eventElasDateTime = (SoapDate) o;
                break;
            case 3:
                this.rawEvent = (String) o;
                break;
            case 4:
                this.eventDescription = (String) o;
                break;
            case 5:
                this.rawDescriptor = (String) o;
                break;
            case 6:
                this.streams = (ArrayOfContentSeq) o;
                break;
            case 7:
                // parseBoolean ignores case and returns true only for the text true, so TRUE gives
                // true while 1, yes or a null value all give false; a value that is not a String
                // fails the cast first.
                this.bSkip1stFrame = Boolean.parseBoolean((String) o);
                break;
            case 8:
                this.PartMask = (String) o;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {

        envelope.addMapping("http://elecline.com/ELAS", "VideoEvent", this.getClass());

        // Each nested type registers its own mapping on the same envelope as well.
        new SoapDate().register(envelope);
        new ArrayOfContentSeq().register(envelope);
    }
}
