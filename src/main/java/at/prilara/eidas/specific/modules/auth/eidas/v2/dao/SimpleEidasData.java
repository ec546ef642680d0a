/*
 * Holds a citizen's identity attributes as an immutable, serializable value with generated equals,
 * hashCode and toString. It is built either by the Lombok builder, where toBuilder gives copies
 * with selected fields changed, or by Jackson from JSON. Two extra checks compare it with other
 * data: one against a RegisterResult, the other on given name, family name and date of birth only.
 */
package at.prilara.eidas.specific.modules.auth.eidas.v2.dao;

import at.gv.e_government.reference.namespace.persondata._20020228.PostalAddressType;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang3.builder.EqualsBuilder;

@Getter
@ToString
@EqualsAndHashCode
public class SimpleEidasData implements Serializable {

    private static final long serialVersionUID = 2848914124372968418L;

    private final String personalIdentifier;
    private final String citizenCountryCode;
    private final String pseudonym;
    private final String givenName;
    private final String familyName;
    private final String dateOfBirth;
    private final String placeOfBirth;
    private final String birthName;
    private final PostalAddressType address;
    private final String taxNumber;

    @Builder(toBuilder = true)
    @JsonCreator
    public SimpleEidasData(@JsonProperty("personalIdentifier") String personalIdentifier,
                           @JsonProperty("citizenCountryCode") String citizenCountryCode,
                           @JsonProperty("pseudonym") String pseudonym,
                           @JsonProperty("givenName") String givenName,
                           @JsonProperty("familyName") String familyName,
                           @JsonProperty("dateOfBirth") String dateOfBirth,
                           @JsonProperty("placeOfBirth") String placeOfBirth,
                           @JsonProperty("birthName") String birthName,
                           @JsonProperty("address") PostalAddressType address,
                           @JsonProperty("taxNumber") String taxNumber) {
        this.personalIdentifier = personalIdentifier;
        this.citizenCountryCode = citizenCountryCode;
        this.pseudonym = pseudonym;
        this.givenName = givenName;
        this.familyName = familyName;
        this.dateOfBirth = dateOfBirth;
        this.placeOfBirth = placeOfBirth;
        this.birthName = birthName;
        this.address = address;
        this.taxNumber = taxNumber;
    }

    /**
     * Matches when given name, family name and birth date are equal (two nulls count as equal),
     * this pseudonym appears in the register's list, and place and name of birth pass
     * checkOptionalAttributes. For example, a register entry with place of birth "Wien" matches
     * data without a place of birth but not data with "Graz". The result's pseudonym list must not
     * be null.
     */
    public boolean equalsRegisterData(RegisterResult result) {
        return new EqualsBuilder()
                .append(result.getGivenName(), givenName)
                .append(result.getFamilyName(), familyName)
                .append(result.getDateOfBirth(), dateOfBirth)
                .appendSuper(result.getPseudonym().stream().anyMatch(el -> el.equals(pseudonym)))
                .appendSuper(checkOptionalAttributes(result.getPlaceOfBirth(), placeOfBirth))
                .appendSuper(checkOptionalAttributes(result.getBirthName(), birthName))
                .isEquals();
    }

    /**
     * Ignores identifier, country, pseudonym and optional attributes, so two records with the same
     * name and birth date compare equal; other must not be null.
     */
    public boolean equalsMds(SimpleEidasData other) {
        return new EqualsBuilder()
                .append(other.givenName, givenName)
                .append(other.familyName, familyName)
                .append(other.dateOfBirth, dateOfBirth)
                .isEquals();
    }

    /**
     * A missing eIDAS value always passes, while a missing register value fails against any
     * present eIDAS value, since equals(null) is false.
     */
    private static boolean checkOptionalAttributes(String registerData, String eidasData) {
        return eidasData == null || eidasData.equals(registerData);

    }


}
