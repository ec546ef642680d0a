/*
 * Tests the record types behind eIDAS matching: matching against a register result, comparing the
 * minimum data set, copying, building a matched person result, and round trips through JSON and
 * Java serialization. Every test starts from the shared EIDAS constant and from register results
 * built by the register helpers, so the cases differ only in the values a test changes. Where a
 * test asserts that RegisterResult values are equal, it compares their JSON text rather than
 * calling equals.
 */
package at.prilara.eidas.specific.modules.auth.eidas.v2.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gv.e_government.reference.namespace.persondata._20020228.PostalAddressType;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class DaoTest {

    /**
     * Shared by json and jsonRoundTrip; JUnit Jupiter makes a new test instance for each test
     * method by default.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * The street is fixed and only the municipality varies, so EIDAS (Graz) and register results
     * (Wien) always hold different addresses.
     */
    private static PostalAddressType address(String municipality) {
        PostalAddressType address = new PostalAddressType();
        address.setStreet("Hauptplatz");
        address.setMunicipality(municipality);
        return address;
    }

    /**
     * Carries pseudonym p2 and tax number T1, both of which the register helpers set differently,
     * which lets tests show what matching ignores.
     */
    private static final SimpleEidasData EIDAS = SimpleEidasData.builder()
            .personalIdentifier("DE/AT/1").citizenCountryCode("DE").pseudonym("p2")
            .givenName("Max").familyName("Muster").dateOfBirth("1980-01-01")
            .placeOfBirth("Berlin").birthName("Alt").address(address("Graz")).taxNumber("T1").build();

    /**
     * The pseudonyms become an immutable List.of list, which throws on a null element.
     */
    private static RegisterResult register(String givenName, String familyName, String dateOfBirth,
                                           String... pseudonyms) {
        return RegisterResult.builder().pseudonym(List.of(pseudonyms)).givenName(givenName)
                .familyName(familyName).dateOfBirth(dateOfBirth).placeOfBirth("Berlin").birthName("Alt")
                .taxNumber("T9").address(address("Wien")).bpk("B1").build();
    }

    /**
     * Agrees with EIDAS on names, birth date, place and birth name, and lists p2 among p1 and p2,
     * but has tax number T9 and a Wien address.
     */
    private static RegisterResult register() {
        return register("Max", "Muster", "1980-01-01", "p1", "p2");
    }

    private String json(Object value) throws Exception {
        return mapper.writeValueAsString(value);
    }

    /**
     * Writes the value to JSON and reads it back as the given type.
     */
    private <T> T jsonRoundTrip(T value, Class<T> type) throws Exception {
        return mapper.readValue(json(value), type);
    }

    /**
     * The cast is unchecked because readObject returns Object, and every object reachable from the
     * value must be Serializable.
     */
    @SuppressWarnings("unchecked")
    private static <T> T javaRoundTrip(T value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Closing the output stream before toByteArray makes sure all serialized bytes have
            // been written.
            out.writeObject(value);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    void matchesRegisterDataOnAnyPseudonymIgnoringTaxNumberAndAddress() {
        assertTrue(EIDAS.equalsRegisterData(register()));
    }

    @Test
    void noRegisterMatchWhenMdsDifferOrPseudonymIsMissing() {
        // Each assertion changes one thing: the given name, family name, birth date, and finally a
        // pseudonym list without p2.
        assertFalse(EIDAS.equalsRegisterData(register("Moritz", "Muster", "1980-01-01", "p2")));
        assertFalse(EIDAS.equalsRegisterData(register("Max", "Mayer", "1980-01-01", "p2")));
        assertFalse(EIDAS.equalsRegisterData(register("Max", "Muster", "1980-01-02", "p2")));
        assertFalse(EIDAS.equalsRegisterData(register("Max", "Muster", "1980-01-01", "p1", "p3")));
    }

    @Test
    void missingEidasPlaceOrBirthNameMatchesButMissingOrOtherRegisterValueDoesNot() {
        RegisterResult result = register();
        // The register now has place Hamburg, unlike the Berlin in EIDAS, and no birth name.
        result.setPlaceOfBirth("Hamburg");
        result.setBirthName(null);
        assertTrue(EIDAS.toBuilder().placeOfBirth(null).birthName(null).build().equalsRegisterData(result));
        // The eIDAS side still has birth name Alt while the register has none, so this must not
        // match.
        assertFalse(EIDAS.toBuilder().placeOfBirth(null).build().equalsRegisterData(result));
        // Here the eIDAS place Berlin meets the register's Hamburg.
        assertFalse(EIDAS.toBuilder().birthName(null).build().equalsRegisterData(result));
    }

    @Test
    void equalsMdsComparesOnlyNamesAndBirthDate() {
        // Identifier, country and pseudonym all differ and place and birth name are absent, yet
        // the names and birth date alone make it equal.
        assertTrue(EIDAS.equalsMds(SimpleEidasData.builder().personalIdentifier("IT/AT/2")
                .citizenCountryCode("IT").pseudonym("x").givenName("Max").familyName("Muster")
                .dateOfBirth("1980-01-01").build()));
        assertFalse(EIDAS.equalsMds(EIDAS.toBuilder().givenName("Moritz").build()));
        assertFalse(EIDAS.equalsMds(EIDAS.toBuilder().familyName("Mayer").build()));
        assertFalse(EIDAS.equalsMds(EIDAS.toBuilder().dateOfBirth("1980-01-02").build()));
    }

    @Test
    void copyFromCarriesAllFieldsAndSharesListAndAddress() throws Exception {
        RegisterResult input = register();
        RegisterResult copy = RegisterResult.copyFrom(input);
        assertEquals(json(input), json(copy));
        // The assertSame checks show the copy is shallow: the list and the address object are the
        // same instances.
        assertSame(input.getPseudonym(), copy.getPseudonym());
        assertSame(input.getAddress(), copy.getAddress());
    }

    @Test
    void matchedPersonResultTakesRegisterDataAndCallersCountry() {
        // The country code comes from the argument, because a register result built here holds
        // none.
        MatchedPersonResult matched = MatchedPersonResult.generateFormMatchingResult(register(), "DE");
        assertEquals(List.of("DE", "Max", "Muster", "1980-01-01", "B1"), List.of(matched.getCountryCode(),
                matched.getGivenName(), matched.getFamilyName(), matched.getDateOfBirth(), matched.getBpk()));
        assertNull(matched.getVsz());
    }

    @Test
    void jsonRoundTripKeepsEveryField() throws Exception {
        assertEquals(EIDAS, jsonRoundTrip(EIDAS, SimpleEidasData.class));
        RegisterResult result = register();
        assertEquals(json(result), json(jsonRoundTrip(result, RegisterResult.class)));
        // The expected text fixes the property order, so the assertion also checks the order in
        // which the fields are written.
        String matched = "{\"countryCode\":\"DE\",\"givenName\":\"Max\",\"familyName\":\"Muster\","
                + "\"dateOfBirth\":\"1980-01-01\",\"bpk\":\"B1\",\"vsz\":\"V1\"}";
        assertEquals(matched, json(mapper.readValue(matched, MatchedPersonResult.class)));
    }

    @Test
    void javaSerializationKeepsEveryFieldWithAddress() throws Exception {
        assertEquals(EIDAS, javaRoundTrip(EIDAS));
        RegisterResult result = register();
        assertEquals(json(result), json(javaRoundTrip(result)));
    }

}
