/*
 * Checks that a Prop parsed by Gson from ticket JSON keeps its ticket id, counts, ticket type and
 * checked flag after it is written to an Android Parcel and rebuilt through Prop.CREATOR.
 * Robolectric supplies a working Parcel.
 */
package com.telsario.literature.model.bean;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PropTest {
    /** A ticket prop that travels through a Parcel (the reward dialog's saved arguments) is still given as that ticket. */
    @Test
    public void ticketPropKeepsItsTicketThroughAParcel() {
        Prop prop = new Gson().fromJson("{\"ticketid\":\"T9\",\"id\":\"1\",\"propticketcount\":2,\"proptickettype\":1,\"count\":3}", Prop.class);
        // Set by hand because the JSON has no checked key, so this covers a field filled outside
        // Gson.
        prop.isChecked = true;
        Parcel parcel = Parcel.obtain();
        prop.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data, so without rewinding
        // createFromParcel would read none of it.
        parcel.setDataPosition(0);
        Prop back = Prop.CREATOR.createFromParcel(parcel);
        assertEquals("T9", back.ticketId);
        assertEquals(3, back.count);
        assertEquals(2, back.propTickeTcount);
        assertEquals(1, back.propTicketType);
        assertEquals(true, back.isChecked);
    }
}
