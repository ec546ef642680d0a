import at.prilara.eidas.specific.modules.auth.eidas.v2.dao.MatchedPersonResult;
import at.prilara.eidas.specific.modules.auth.eidas.v2.dao.RegisterResult;
import at.prilara.eidas.specific.modules.auth.eidas.v2.dao.SimpleEidasData;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

/**
 * Reads an eIDAS record and a register result from the two given JSON files, and prints whether
 * they match and, when they do, the matched person result.
 */
public class MatchExample {

    public static void main(String[] args) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // args[0] is the eIDAS JSON file and args[1] the register JSON file; with fewer than two
        // arguments this throws ArrayIndexOutOfBoundsException.
        SimpleEidasData eidasData = mapper.readValue(new File(args[0]), SimpleEidasData.class);
        RegisterResult registerResult = mapper.readValue(new File(args[1]), RegisterResult.class);
        if (eidasData.equalsRegisterData(registerResult)) {
            System.out.println("match");
            // The country code comes from the eIDAS record; the other printed fields come from the
            // register result.
            System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(
                    MatchedPersonResult.generateFormMatchingResult(registerResult, eidasData.getCitizenCountryCode())));
        } else {
            System.out.println("no match");
        }
    }

}
