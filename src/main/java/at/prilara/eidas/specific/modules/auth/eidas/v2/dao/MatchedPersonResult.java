/*
 * Holds the identity of a person matched in a register as an immutable, serializable value that
 * Jackson can rebuild from JSON through the annotated constructor. The static factory copies
 * names, birth date and bpk from a RegisterResult, adds the citizen's country code and goes
 * through the Lombok builder that wraps the same constructor, so vsz stays null on that path.
 */
package at.prilara.eidas.specific.modules.auth.eidas.v2.dao;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Builder;
import lombok.Getter;

@Getter
public class MatchedPersonResult implements Serializable {

    private static final long serialVersionUID = 9110998952621456281L;

    private final String countryCode;

    private final String givenName;
    private final String familyName;
    private final String dateOfBirth;
    private final String bpk;
    private String vsz;

    /**
     * Produces a result whose vsz is null; it carries a value only when given to the builder
     * directly or read from JSON.
     */
    public static MatchedPersonResult generateFormMatchingResult(RegisterResult matchingResult, String citizenCountryCode) {
        return MatchedPersonResult.builder()
                .familyName(matchingResult.getFamilyName())
                .givenName(matchingResult.getGivenName())
                .dateOfBirth(matchingResult.getDateOfBirth())
                .bpk(matchingResult.getBpk())
                .countryCode(citizenCountryCode)
                .build();
    }

    @Builder
    @JsonCreator
    protected MatchedPersonResult(
            @JsonProperty("countryCode") String countryCode,
            @JsonProperty("givenName") String givenName,
            @JsonProperty("familyName") String familyName,
            @JsonProperty("dateOfBirth") String dateOfBirth,
            @JsonProperty("bpk") String bpk,
            @JsonProperty("vsz") String vsz) {
        this.countryCode = countryCode;
        this.givenName = givenName;
        this.familyName = familyName;
        this.dateOfBirth = dateOfBirth;
        this.bpk = bpk;
        this.vsz = vsz;
    }

}
