/*
 * Carries one person's data as returned from a register lookup: names, birth date and a pseudonym
 * list fixed at creation, plus place and name of birth, tax number, address and bpk, which can
 * change later because Lombok makes setters only for non-final fields. It is built either through
 * the Lombok builder over the all-arguments constructor, or by Jackson through the four-argument
 * constructor, which leaves the other fields null until their setters fill them.
 */
package at.prilara.eidas.specific.modules.auth.eidas.v2.dao;

import at.gv.e_government.reference.namespace.persondata._20020228.PostalAddressType;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
public class RegisterResult implements Serializable {

    private static final long serialVersionUID = 762728480185716130L;

    private final List<String> pseudonym;

    private final String givenName;

    private final String familyName;

    private final String dateOfBirth;

    private String placeOfBirth;

    @Getter
    private String birthName;

    private String taxNumber;

    private PostalAddressType address;

    private String bpk;


    /**
     * Produces a new instance with every field carried over; the pseudonym list and address are
     * the same objects as in input, so a change made through one copy shows in the other.
     */
    public static RegisterResult copyFrom(RegisterResult input){

        return RegisterResult.builder()
                .pseudonym(input.getPseudonym())
                .givenName(input.getGivenName())
                .familyName(input.getFamilyName())
                .dateOfBirth(input.getDateOfBirth())
                .placeOfBirth(input.getPlaceOfBirth())
                .birthName(input.birthName)
                .taxNumber(input.taxNumber)
                .address(input.getAddress())
                .bpk(input.getBpk())
                .build();

    }

    @JsonCreator
    protected RegisterResult(@JsonProperty("pseudonym") List<String> pseudonym,
                       @JsonProperty("givenName") String givenName,
                       @JsonProperty("familyName") String familyName,
                       @JsonProperty("dateOfBirth") String dateOfBirth) {
        this.pseudonym = pseudonym;
        this.givenName = givenName;
        this.familyName = familyName;
        this.dateOfBirth = dateOfBirth;
    }
}
