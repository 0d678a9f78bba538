/*
 * Holds the five settings of a component attribute (name, sample, required flag, config and
 * default value), filled once by a constructor, either from a map of loose values or from a parsed
 * fom attribute, and read afterwards only through getters.
 */
package zero.assemble.flow.metadata;

import java.io.Serializable;
import java.util.Map;

/**
 * Attribute of a component, copied from a z:attribute element or read from a map. Like the
 * z:attribute element, an attribute without a "required" value is required.
 */
public class Attribute implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String NAME = "name"; //$NON-NLS-1$
    private static final String SAMPLE = "sample"; //$NON-NLS-1$
    private static final String REQUIRED = "required"; //$NON-NLS-1$
    private static final String CONFIG = "config"; //$NON-NLS-1$
    private static final String DEFAULTVALUE = "defaultValue"; //$NON-NLS-1$
    private String name;
    private String sample;
    /**
     * Starts true, so the name-only constructor and a map without a "required" entry leave the
     * attribute required.
     */
    private boolean required = true;
    private String config;
    private String defaultValue;

    public Attribute(String name) {
        this.name = name;
    }

    public Attribute(Map<String,Object> map) {
        // Each map value is cast to String, so a missing key gives null and a value of another
        // type throws ClassCastException.
        name = (String) map.get(NAME);
        sample = (String) map.get(SAMPLE);
        if (map.get(REQUIRED) != null) {
            // Parsed from toString, so Boolean.TRUE or "TRUE" give true and any other text, such
            // as "yes", gives false.
            required = Boolean.parseBoolean(map.get(REQUIRED).toString());
        }
        config = (String) map.get(CONFIG);
        defaultValue = (String) map.get(DEFAULTVALUE);
    }

    public Attribute(zero.assemble.flow.metadata.fom.Attribute attr) {
        name = attr.getName();
        sample = attr.getSample();
        // Takes the flag from the fom attribute as is, not from the default above.
        required = attr.isRequired();
        config = attr.getConfig();
        defaultValue = attr.getDefaultValue();
    }

    public String getName() {
        return name;
    }

    public String getSample() {
        return sample;
    }

    public boolean isRequired() {
        return required;
    }

    public String getConfig() {
        return config;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
