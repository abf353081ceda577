/*
 * Stand-in for the host platform's metadata service (the host is not to be had). Each app ships
 * the properties of its entities in metadata/<app>.properties on the class path, one line an
 * entity: wtte_settle=id,settlemode,... The app is the part of the entity name before "_".
 */
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MetadataServiceHelper {

    private static final Map<String, DynamicObjectType> TYPES = new ConcurrentHashMap<>();

    public static DynamicObjectType getDataEntityType(String entityName) {
        return TYPES.computeIfAbsent(entityName, MetadataServiceHelper::loadType);
    }

    private static DynamicObjectType loadType(String entityName) {
        String app = entityName.contains("_") ? entityName.substring(0, entityName.indexOf('_')) : entityName;
        Properties metadata = new Properties();
        try (InputStream in = MetadataServiceHelper.class.getClassLoader().getResourceAsStream("metadata/" + app + ".properties")) {
            if (in != null) {
                metadata.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String properties = metadata.getProperty(entityName);
        return new DynamicObjectType(entityName, properties == null ? Collections.emptySet()
                : new LinkedHashSet<>(Arrays.asList(properties.split("\\s*,\\s*"))));
    }
}
