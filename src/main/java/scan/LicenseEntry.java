/*
 * Mutable licence fields, the same fourteen strings as LicenseRecord.
 */
package scan;

public class LicenseEntry {
    public String documentType, firstName, middleName, lastName, gender, street, city, state, zip, birthDate, issueDate, expiryDate, licenseNumber, country;
}
