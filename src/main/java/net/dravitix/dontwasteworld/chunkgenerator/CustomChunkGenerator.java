/*
 * Generates terrain for one template. Each column's surface height comes from world-seeded simplex
 * noise, and blocks drawn from five layer lists are stacked below it down to row 0, with an
 * optional random biome per column. The constructor registers the generator by name in
 * ChunkGeneratorUtils, and spawn is fixed at the highest block of column 0,0.
 */
package net.dravitix.dontwasteworld.chunkgenerator;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.material.MaterialData;
import org.bukkit.util.noise.SimplexOctaveGenerator;

public class CustomChunkGenerator extends ChunkGenerator{

	private final String name;
	/**
	 * Overwritten for every column inside generateChunkData and read only there.
	 */
	private int currentHeight;
	private double scale;
	private LayerComponent<List<MaterialData>, List<MaterialData>, List<MaterialData>, List<MaterialData>, List<MaterialData>> layerComponent;
	private List<Biome> biomes;
	
	public CustomChunkGenerator(final String name, double scale, List<Biome> biomes, LayerComponent<List<MaterialData>, List<MaterialData>, List<MaterialData>, List<MaterialData>, List<MaterialData>> layerComponent) {
		this.name =name;
		this.scale =scale;
		this.biomes =biomes;
		this.layerComponent =layerComponent;
		
		ChunkGeneratorUtils.getChunkGeneratorsMap().put(name, this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public ChunkData generateChunkData(World world, Random random, int chunkXInt, int chunkZInt, BiomeGrid biome) {
		// Seeding with the world seed makes heights repeat for the same world and coordinates.
		// Block and biome picks use fresh unseeded Random objects, so those differ each time a
		// chunk is generated.
		SimplexOctaveGenerator generator =new SimplexOctaveGenerator(new Random(world.getSeed()), 8);
		ChunkData chunk =createChunkData(world);
		
		generator.setScale(scale);
		
		Random rand =new Random();
		Random ra =new Random();
		
		for(int X =0; X<16; X++)
			for(int Z =0; Z<16; Z++) {
				// World coordinates keep the noise continuous across chunk borders. For example,
				// noise 0.4 gives 50+6 = 56, and noise -0.5 gives 42.5, which truncates to 42.
				currentHeight =(int)(50+15*generator.noise(chunkXInt*16+X, chunkZInt*16+Z, 0.5D, 0.5D));
				
				// An empty biome list, as set for RANDOM templates, leaves the grid's biomes
				// unchanged.
				if(!biomes.isEmpty())
					biome.setBiome(X, Z, biomes.get(rand.nextInt(biomes.size())));
				
				// Every layer list must be non-empty, since nextInt(0) throws
				// IllegalArgumentException.
				chunk.setBlock(X, currentHeight, Z, layerComponent.getTopLayer().get(ra.nextInt(layerComponent.getTopLayer().size())));

				// Where ranges overlap, later loops overwrite earlier ones. For height 50: top 50,
				// top bottoms 49..24, middle 27..23, bottom tops 22..4, bottom 3..0.
				for(int i =currentHeight-1; i>=currentHeight/2-1; i--)
					chunk.setBlock(X, i, Z, layerComponent.getTopLayerBottoms().get(rand.nextInt(layerComponent.getTopLayerBottoms().size())));
				for(int i =currentHeight/2+2; i>=currentHeight/2-2; i--)
					chunk.setBlock(X, i, Z, layerComponent.getMiddleLayer().get(ra.nextInt(layerComponent.getMiddleLayer().size())));
				for(int i =currentHeight/2-3; i>3; i--)
					chunk.setBlock(X, i, Z, layerComponent.getBottomLayerTops().get(rand.nextInt(layerComponent.getBottomLayerTops().size())));
					
				// Rows 0 to 3 are written last for each column, so they overwrite any upper layer
				// that reached that low, as happens for small heights.
				chunk.setBlock(X, 3, Z, layerComponent.getBottomLayer().get(rand.nextInt(layerComponent.getBottomLayer().size())));
				chunk.setBlock(X, 2, Z, layerComponent.getBottomLayer().get(rand.nextInt(layerComponent.getBottomLayer().size())));
				chunk.setBlock(X, 1, Z, layerComponent.getBottomLayer().get(rand.nextInt(layerComponent.getBottomLayer().size())));
				chunk.setBlock(X, 0, Z, layerComponent.getBottomLayer().get(rand.nextInt(layerComponent.getBottomLayer().size())));
			}
		return chunk;
	}
	
	@Override
	public Location getFixedSpawnLocation(World world, Random random) {
		int x =0, z =0;
		int y =world.getHighestBlockYAt(x, z);
		
		return new Location(world, x, y, z);
	}
	
	public String getName() {
		return name;
	}
}
