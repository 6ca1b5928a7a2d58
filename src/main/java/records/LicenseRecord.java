/*
 * Immutable licence record whose fourteen string fields are all set, in declaration order, by one
 * constructor.
 */
package records;

/** A driver's licence read from a barcode. */
public class LicenseRecord {
    public final String documentType, firstName, middleName, lastName, gender, street, city, state, zip, birthDate, issueDate, expiryDate, licenseNumber, country;

    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile and land
     * in the wrong field; dates keep whatever text form the caller passes.
     */
    public LicenseRecord(String documentType, String firstName, String middleName, String lastName, String gender, String street, String city, String state, String zip, String birthDate, String issueDate, String expiryDate, String licenseNumber, String country) {
        this.documentType = documentType;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.gender = gender;
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.birthDate = birthDate;
        this.issueDate = issueDate;
        this.expiryDate = expiryDate;
        this.licenseNumber = licenseNumber;
        this.country = country;
    }
}
