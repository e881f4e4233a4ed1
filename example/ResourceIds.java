import java.lang.reflect.Field;

import com.ss.filemanager.R;

/* Prints the ids that R holds for pairs TYPE NAME given on the command line, e.g.
 * java -cp target/classes example/ResourceIds.java layout filelist styleable MapAttrs
 */
public class ResourceIds {
	public static void main(String[] args) throws Exception {
		for (int i = 0; i + 1 < args.length; i += 2) {
			String type = args[i];
			String name = args[i + 1];
			Field field;
			try {
				// R's nested classes have binary names like R$layout, so the type is joined to R
				// with '$'.
				field = Class.forName(R.class.getName() + "$" + type).getField(name);
			} catch (ClassNotFoundException | NoSuchFieldException notHeld) {
				System.out.println(type + "/" + name + ": not held in R");
				continue;
			}
			StringBuilder value = new StringBuilder();
			if (field.getType() == int[].class) {
				for (int id : (int[]) field.get(null)) {
					value.append(value.length() == 0 ? "" : " ").append(String.format("0x%08x", id));
				}
			} else if (type.equals("styleable")) {
				value.append(field.getInt(null));
			} else {
				value.append(String.format("0x%08x", field.getInt(null)));
			}
			System.out.println(type + "/" + name + " = " + value);
		}
	}
}
