/*
 * Stand-in for the postal address type of the Austrian e-government person-data XML schema,
 * which is generated outside this library. It holds only a few plain address properties, so that
 * the records that keep an address can be written as JSON and by Java serialization.
 */
package at.gv.e_government.reference.namespace.persondata._20020228;

import java.io.Serializable;

import lombok.Data;

@Data
public class PostalAddressType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String street;
    private String buildingNumber;
    private String postalCode;
    private String municipality;

}
