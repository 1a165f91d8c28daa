package nl.veltetra.xam.base.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import nl.veltetra.xam.base.model.ModelException;

/**
 * Date text conversions between the ISO form of the REST body and the dd-MM-yyyy form the
 * engine stores.
 */
public class DateUtils {

    private static DateTimeFormatter iDateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /**
     * @param pIsoDate a date as yyyy-MM-dd, e.g. "2024-03-01"
     * @return the date as dd-MM-yyyy, e.g. "01-03-2024"
     * @throws ModelException when pIsoDate is not an ISO date
     */
    public static String convertFromIsoDate(String pIsoDate) throws ModelException {
        try {
            return LocalDate.parse(pIsoDate).format(iDateFormatter);
        } catch (DateTimeParseException e) {
            throw new ModelException("Not an ISO date (yyyy-MM-dd): " + pIsoDate, e);
        }
    }
}
