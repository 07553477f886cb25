/*
 * Holds five independently typed values, one per terrain layer from top to bottom.
 * CustomChunkGenerator uses it with lists of MaterialData and reads each list through its getter.
 * Any of the five can be replaced through its setter after construction.
 */
package net.dravitix.dontwasteworld.chunkgenerator;

/**
 * @param <T> Top Layer
 * @param <TB> Top Layer Bottoms
 * @param <M> Middle Layer
 * @param <BT> Bottom Layer Tops
 * @param <B> Bottom Layer
 */
public class LayerComponent<T, TB, M, BT, B> {
	private T topLayer;
	private TB topLayerBottoms;
	private M middleLayer;
	private BT bottomLayerTops;
	private B bottomLayer;
	
	/**
	 * Arguments are taken in top-to-bottom order, matching the type parameters.
	 */
	public LayerComponent(T t, TB tb, M m, BT bt, B b) {
		this.topLayer =t;
		this.topLayerBottoms =tb;
		this.middleLayer =m;
		this.bottomLayerTops =bt;
		this.bottomLayer =b;
	}
	
	public T getTopLayer() {
		return topLayer;
	}
	
	public void setTopLayer(T topLayer) {
		this.topLayer =topLayer;
	}
	
	public TB getTopLayerBottoms() {
		return topLayerBottoms;
	}
	
	public void setTopLayerBottoms(TB topLayerBottoms) {
		this.topLayerBottoms =topLayerBottoms;
	}

	public M getMiddleLayer() {
		return middleLayer;
	}

	public void setMiddleLayer(M middleLayer) {
		this.middleLayer =middleLayer;
	}

	public BT getBottomLayerTops() {
		return bottomLayerTops;
	}

	public void setBottomLayerTops(BT bottomLayerTops) {
		this.bottomLayerTops =bottomLayerTops;
	}

	public B getBottomLayer() {
		return bottomLayer;
	}

	public void setBottomLayer(B bottomLayer) {
		this.bottomLayer =bottomLayer;
	}
}
