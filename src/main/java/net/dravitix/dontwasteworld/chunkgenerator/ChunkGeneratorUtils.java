/*
 * Turns each top-level section of the world_templates file into a CustomChunkGenerator. It also
 * keeps a static name-to-generator map, which the generator constructor fills. loadTeamplates
 * reads biome names and five lists of block entries, wraps the lists in a LayerComponent and
 * appends each generator to the plugin's template list; listCCGtoArray formats that list for the
 * startup message.
 */
package net.dravitix.dontwasteworld.chunkgenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravitix.dontwasteworld.DontWasteWorld;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.material.MaterialData;

public class ChunkGeneratorUtils {

	private static Map<String, CustomChunkGenerator> chunkGenerators =new HashMap<String, CustomChunkGenerator>();
	
	public static Map<String, CustomChunkGenerator> getChunkGeneratorsMap() {
		return chunkGenerators;
	}
	
	/**
	 * Returns null when no template of that name has been constructed.
	 */
	public static CustomChunkGenerator getByName(String name) {
		return chunkGenerators.get(name);
	}
	
	public static void loadTeamplates()throws NullPointerException {
		for(final String template: DontWasteWorld.getInstance().getWorldTemplatesConfig().getKeys(false)) {
			// A key whose value is not a section gives null here, and the next line then throws
			// NullPointerException.
			final ConfigurationSection section =DontWasteWorld.getInstance().getWorldTemplatesConfig().getConfigurationSection(template);
			final List<Biome> biomes =new ArrayList<Biome>();
			
			// If the list contains RANDOM, the biome list stays empty and the generator leaves
			// biomes as they are. An unknown name makes Biome.valueOf throw
			// IllegalArgumentException.
			if(!section.getStringList("biomes").contains("RANDOM")) {
				for(String value: section.getStringList("biomes"))
					biomes.add(Biome.valueOf(value));
			}
			
			final List<MaterialData> 
			topLayer =new ArrayList<MaterialData>(), 
			topLayerBottoms =new ArrayList<MaterialData>(),
			middleLayer =new ArrayList<MaterialData>(),
			bottomLayerTops =new ArrayList<MaterialData>(),
			bottomLayer =new ArrayList<MaterialData>();
			
			// Each entry is MATERIAL;data; for example, STONE;0 becomes Material.STONE with data
			// byte 0. An entry without a semicolon throws ArrayIndexOutOfBoundsException, and a
			// non-numeric data part throws NumberFormatException.
			for(String value: section.getStringList("top_layer")) {
				String[] val =value.split(";");
				topLayer.add(new MaterialData(Material.valueOf(val[0]), Byte.valueOf(val[1])));
			}
			
			for(String value: section.getStringList("top_layer_bottoms")) {
				String[] val =value.split(";");
				topLayerBottoms.add(new MaterialData(Material.valueOf(val[0]), Byte.valueOf(val[1])));
			}
			
			for(String value: section.getStringList("middle_layer")) {
				String[] val =value.split(";");
				middleLayer.add(new MaterialData(Material.valueOf(val[0]), Byte.valueOf(val[1])));
			}
			
			for(String value: section.getStringList("bottom_layer_tops")) {
				String[] val =value.split(";");
				bottomLayerTops.add(new MaterialData(Material.valueOf(val[0]), Byte.valueOf(val[1])));
			}
			
			for(String value: section.getStringList("bottom_layer")) {
				String[] val =value.split(";");
				bottomLayer.add(new MaterialData(Material.valueOf(val[0]), Byte.valueOf(val[1])));
			}
			
			 // A missing scale key reads as 0. Constructing the generator also registers it in
			 // chunkGenerators by name, so running this loader again replaces map entries while
			 // the plugin list gains a second copy.
			 CustomChunkGenerator ccg =new CustomChunkGenerator(
					 template,
					 section.getDouble("scale"),
					 biomes,
					 new LayerComponent<List<MaterialData>, List<MaterialData>, List<MaterialData>, List<MaterialData>, List<MaterialData>>(
							 topLayer, 
							 topLayerBottoms, 
							 middleLayer, 
							 bottomLayerTops, 
							 bottomLayer
							 )
					 );
			 
			 DontWasteWorld.getInstance().getTemplatesChunkGeneratorList().add(ccg);
		}
	}
	
	public static String listCCGtoArray(final List<CustomChunkGenerator> templatesChunkGeneratorList) {
		String val ="";
		int j =1;
		
		for(CustomChunkGenerator ccg: templatesChunkGeneratorList) {
			// j is the 1-based position, so only the last name gets no trailing separator: names
			// a, b and c yield "a, b, c", and an empty list yields an empty string.
			if(templatesChunkGeneratorList.size() ==j) {
				val =val+ccg.getName();
			}else {
				val =val+ccg.getName()+", ";
			}
		j++;
		}
		return val;
	}
}
