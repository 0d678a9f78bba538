// Stands in for the imaging library's deep copy, which is not in the project: a copy through serialization;
// null for null or for an object that cannot be serialized.
package Snow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class ObjectCloner {
    static Object deepCopy(Object source) {
        if (source == null)
            return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
