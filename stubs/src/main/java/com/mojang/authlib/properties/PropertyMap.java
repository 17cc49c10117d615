// Stand-in for Mojang's authlib: the properties of a profile by name.
package com.mojang.authlib.properties;

import java.util.HashMap;

public class PropertyMap extends HashMap<String, Property> {
}
