package nl.veltetra.xam.base.util;

import static org.junit.Assert.assertEquals;

import nl.veltetra.xam.base.model.ModelException;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void convertsIsoDate() throws Exception {
        assertEquals("01-03-2024", DateUtils.convertFromIsoDate("2024-03-01"));
    }

    @Test(expected = ModelException.class)
    public void refusesOtherText() throws Exception {
        DateUtils.convertFromIsoDate("01-03-2024");
    }
}
