/*
 * Describes object shapes as id and layer pairs, and places map objects into a scene. addLocation
 * loads the object's definition and works out its footprint, centre height, tag and config. Then,
 * by type, it builds one or two renderables and hands them to the FontCache instance through
 * addWall, addPair, addComposite or addObject. For interactive objects it also updates the
 * PathFinderContext. smoothHeight blends the nine HeightSampler samples around a tile into one
 * height, and the eight shape constants are built once during static initialisation.
 */
package com.lanrotia;

public class LocShape implements Identifiable {

    public static final LocShape WALL_DECORATION;
    public static final LocShape WALL_CORNER_DECORATION;
    public static final LocShape WALL_DIAGONAL;
    public static final LocShape DIAGONAL_WALL_DECORATION = new LocShape(6, 0);
    public static final LocShape WALL_L_CORNER;
    public static final LocShape WALL_STRAIGHT;
    public static final LocShape WALL_CORNER;
    public static final LocShape FLOOR_DECORATION;
    /**
     * The constructor stores both id and layer multiplied by fixed constants, not as passed.
     */
    public final int id;
    final int layer;

    /**
     * Ignores check and returns the same product of layer as getSize.
     */
    @Override
    public int getValue(int check) {
        try {
            return this.layer * -1507709431;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "iy.o(" + ')');
        }
    }

    @Override
    public int getSize() {
        return this.layer * -1507709431;
    }

    LocShape(int id, int layer) {
        try {
            this.id = 742249981 * id;
            this.layer = 406175801 * layer;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "iy.<init>(" + ')');
        }
    }

    // Builds the renderable for a map object, adds it to the scene and marks its collision
    static final void addLocation(int level, int plane, int x, int y, int objectId, int rotation, int type, FontCache instance, PathFinderContext collisionMaps, int check) {
        try {
            // The definition supplies sizes, model ids, mirroring, the interaction values and tile
            // flags, and its fields are read multiplied by constants throughout.
            ItemDefinition objectDefinition = DelegatingCanvas.loadItemDefinition(objectId, 455009002);
            int width;
            int length;
            // For rotations 1 and 3, width comes from sizeY and length from sizeX. For every other
            // rotation the two sizes swap roles.
            if (rotation != 1) {
                // Every guard in this method compares check with 759537335. At or below that value
                // the method returns or throws, here before anything is placed, while a larger
                // check passes all of them.
                if (check <= 759537335) {
                    return;
                }

                if (rotation != 3) {
                    width = objectDefinition.sizeX * -1455358687;
                    length = objectDefinition.sizeY * 934690193;
                } else {
                    if (check <= 759537335) {
                        throw new IllegalStateException();
                    }

                    width = objectDefinition.sizeY * 934690193;
                    length = -1455358687 * objectDefinition.sizeX;
                }
            } else {
                width = objectDefinition.sizeY * 934690193;
                length = -1455358687 * objectDefinition.sizeX;
            }

            int minX;
            int maxX;
            // The centre sample spans the middle of the footprint. For x 10 and width 3, minX is
            // 11 and maxX 12; for width 2 both are 11. A footprint ending past 104 falls back to x
            // and x plus 1.
            if (x + width <= 104) {
                minX = x + (width >> 1);
                maxX = x + (width + 1 >> 1);
            } else {
                minX = x;
                maxX = x + 1;
            }

            int minY;
            int maxY;
            // Same split along y using length; for length 1, minY is y and maxY is y plus 1.
            if (y + length <= 104) {
                if (check <= 759537335) {
                    throw new IllegalStateException();
                }

                minY = y + (length >> 1);
                maxY = y + (1 + length >> 1);
            } else {
                minY = y;
                maxY = y + 1;
            }

            // Heights for plane are indexed by x then y and must reach maxX and maxY.
            int[][] heights = TileData.heights[plane];
            // The arithmetic shift by 2 averages the four corner samples, rounding down: corners
            // of 100, 104, 108 and 112 give 106.
            int centerHeight = (heights[minX][maxY] + (heights[maxX][minY] + heights[minX][minY]) + heights[maxX][maxY]) >> 2;
            // Scene coordinates use 128 per tile, and width times 64 adds half the footprint, so x
            // 10 with width 2 gives 1408.
            int centerX = x * 128 + width * 64;
            int centerY = y * 128 + length * 64;
            // The tag packs x in bits 0 to 6, y from bit 7 and objectId from bit 14, then adds bit
            // 30; x and y below 128 keep the fields apart. For objectId 5, x 3 and y 2 it is 81920
            // plus 256 plus 3 plus 1073741824, which is 1073824003.
            int idBits = objectId << 14;
            int positionBits = (y << 7) + x + idBits;
            int tagFlag = 1073741824;
            int tag = tagFlag + positionBits;
            // Subtracting Integer.MIN_VALUE flips bit 31, so tags of objects whose interactType is
            // zero are negative.
            if (-1096264327 * objectDefinition.interactType == 0) {
                tag -= Integer.MIN_VALUE;
            }

            // For types below 64 and rotations 0 to 3, config keeps type in the low six bits and
            // rotation in bits 6 and 7. Type 10 with rotation 2 gives 138.
            int config = type + (rotation << 6);
            // mirrored is compared with exactly 1, so any other value leaves the 256 bit clear;
            // the mirrored form of the example above is 394.
            if (1 == -867520011 * objectDefinition.mirrored) {
                if (check <= 759537335) {
                    throw new IllegalStateException();
                }

                config += 256;
            }

            // Type 22 goes to addWall with no footprint size. It touches collision only through
            // resetTile, and only when interactive equals exactly 1, whereas every other branch
            // tests for any nonzero value.
            if (type == 22) {
                if (check <= 759537335) {
                    throw new IllegalStateException();
                }

                WidgetBase renderable = null;
                // Every branch picks its renderable the same way. With no model id (-1) and no
                // alternateModel it calls createModel now, using the heights and centre just
                // computed. Otherwise it builds a LookupTable from the object id, type, rotation,
                // plane, position and model id.
                if (-1 == objectDefinition.modelId * 2086846389) {
                    if (check <= 759537335) {
                        throw new IllegalStateException();
                    }

                    if (null == objectDefinition.alternateModel) {
                        if (check <= 759537335) {
                            throw new IllegalStateException();
                        }

                        renderable = objectDefinition.createModel(22, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                    } else {
                        // Every LookupTable here is built with true and null as its last two
                        // arguments, whatever the type.
                        renderable = new LookupTable(objectId, 22, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                    }
                } else {
                    renderable = new LookupTable(objectId, 22, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                }

                // The scene calls throughout take level, while heights and every LookupTable take
                // plane.
                instance.addWall(level, x, y, centerHeight, renderable, tag, config);
                if (objectDefinition.interactive * -781134433 == 1) {
                    if (check <= 759537335) {
                        throw new IllegalStateException();
                    }

                    // resetTile is given only x and y, with no footprint size.
                    collisionMaps.resetTile(x, y, (byte) 50);
                }

            } else if (type != 10) {
                WidgetBase renderable;
                WidgetBase secondRenderable;
                if (check <= 759537335) {
                    throw new IllegalStateException();
                }

                if (type != 11) {
                    // Types from 12 up, other than 22, are placed as a 1 by 1 object but still
                    // mark the full width by length footprint in collision.
                    if (type >= 12) {
                        if (check <= 759537335) {
                            throw new IllegalStateException();
                        }

                        if (objectDefinition.modelId * 2086846389 != -1 || objectDefinition.alternateModel != null) {
                            renderable = new LookupTable(objectId, type, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                        } else {
                            renderable = objectDefinition.createModel(type, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                        }

                        // The two 1s are the placed size, and the 0 is the argument that type 11
                        // replaces with 256.
                        instance.addObject(level, x, y, centerHeight, 1, 1, renderable, 0, tag, config);
                        if (0 != objectDefinition.interactive * -781134433) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            // markOccupied takes the object's tileFlags along with position and
                            // footprint, so the marked area can be larger than the 1 by 1 placed
                            // size.
                            collisionMaps.markOccupied(x, y, width, length, objectDefinition.tileFlags, 2113861064);
                        }

                    } else if (0 == type) {
                        if (check <= 759537335) {
                            throw new IllegalStateException();
                        }

                        if (-1 == objectDefinition.modelId * 2086846389 && objectDefinition.alternateModel == null) {
                            renderable = objectDefinition.createModel(0, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                        } else {
                            renderable = new LookupTable(objectId, 0, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                        }

                        instance.addPair(level, x, y, centerHeight, renderable, null, TileData.offsetX[rotation], 0, tag, config);
                        if (0 != objectDefinition.interactive * -781134433) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            // markWalkable gets type and rotation instead of width and length.
                            collisionMaps.markWalkable(x, y, type, rotation, objectDefinition.tileFlags, 1899641896);
                        }

                    } else if (type == 1) {
                        if (check <= 759537335) {
                            throw new IllegalStateException();
                        }

                        if (-1 == objectDefinition.modelId * 2086846389 && objectDefinition.alternateModel == null) {
                            renderable = objectDefinition.createModel(1, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                        } else {
                            renderable = new LookupTable(objectId, 1, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                        }

                        instance.addPair(level, x, y, centerHeight, renderable, null, TileData.offsetY[rotation], 0, tag, config);
                        if (0 != -781134433 * objectDefinition.interactive) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            collisionMaps.markWalkable(x, y, type, rotation, objectDefinition.tileFlags, 1899641896);
                        }

                    } else if (type == 2) {
                        // Type 2 builds two renderables, one at rotation plus 4 and one at the
                        // next rotation wrapped to 0 to 3. So rotation 3 gives models at 7 and 0.
                        int nextRotation = rotation + 1 & 3;
                        if (-1 == objectDefinition.modelId * 2086846389 && objectDefinition.alternateModel == null) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            renderable = objectDefinition.createModel(2, rotation + 4, heights, centerX, centerHeight, centerY, -1396329037);
                            secondRenderable = objectDefinition.createModel(2, nextRotation, heights, centerX, centerHeight, centerY, -1396329037);
                        } else {
                            renderable = new LookupTable(objectId, 2, rotation + 4, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                            secondRenderable = new LookupTable(objectId, 2, nextRotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                        }

                        // Both offsets come from offsetX, indexed by the two rotations.
                        instance.addPair(level, x, y, centerHeight, renderable, secondRenderable, TileData.offsetX[rotation], TileData.offsetX[nextRotation], tag, config);
                        if (0 != -781134433 * objectDefinition.interactive) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            collisionMaps.markWalkable(x, y, type, rotation, objectDefinition.tileFlags, 1899641896);
                        }

                    } else if (3 == type) {
                        // In types 3 and 9, the case with no model and no alternateModel places,
                        // marks and returns inside the nested check. Any other case falls through
                        // to the LookupTable code after it.
                        if (check <= 759537335) {
                            return;
                        }

                        if (-1 == objectDefinition.modelId * 2086846389) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            if (null == objectDefinition.alternateModel) {
                                if (check <= 759537335) {
                                    throw new IllegalStateException();
                                }

                                renderable = objectDefinition.createModel(3, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                                instance.addPair(level, x, y, centerHeight, renderable, null, TileData.offsetY[rotation], 0, tag, config);
                                if (0 != objectDefinition.interactive * -781134433) {
                                    if (check <= 759537335) {
                                        throw new IllegalStateException();
                                    }

                                    collisionMaps.markWalkable(x, y, type, rotation, objectDefinition.tileFlags, 1899641896);
                                }

                                return;
                            }
                        }

                        renderable = new LookupTable(objectId, 3, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                        instance.addPair(level, x, y, centerHeight, renderable, null, TileData.offsetY[rotation], 0, tag, config);
                        if (0 != objectDefinition.interactive * -781134433) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            collisionMaps.markWalkable(x, y, type, rotation, objectDefinition.tileFlags, 1899641896);
                        }

                    } else if (9 == type) {
                        if (check <= 759537335) {
                            return;
                        }

                        if (-1 == objectDefinition.modelId * 2086846389) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            if (null == objectDefinition.alternateModel) {
                                if (check <= 759537335) {
                                    return;
                                }

                                renderable = objectDefinition.createModel(type, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                                instance.addObject(level, x, y, centerHeight, 1, 1, renderable, 0, tag, config);
                                if (objectDefinition.interactive * -781134433 != 0) {
                                    if (check <= 759537335) {
                                        return;
                                    }

                                    collisionMaps.markOccupied(x, y, width, length, objectDefinition.tileFlags, 2113861064);
                                }

                                return;
                            }
                        }

                        renderable = new LookupTable(objectId, type, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                        instance.addObject(level, x, y, centerHeight, 1, 1, renderable, 0, tag, config);
                        if (objectDefinition.interactive * -781134433 != 0) {
                            if (check <= 759537335) {
                                return;
                            }

                            collisionMaps.markOccupied(x, y, width, length, objectDefinition.tileFlags, 2113861064);
                        }

                    } else {
                        // Types 4 to 8 go to addComposite and never touch collisionMaps, and all
                        // of them build their models as type 4 with a rotation chosen per type. A
                        // negative type matches none of the cases and adds nothing.
                        int wallTag;
                        if (type == 4) {
                            if (2086846389 * objectDefinition.modelId == -1) {
                                if (check <= 759537335) {
                                    throw new IllegalStateException();
                                }

                                if (objectDefinition.alternateModel == null) {
                                    if (check <= 759537335) {
                                        throw new IllegalStateException();
                                    }

                                    renderable = objectDefinition.createModel(4, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                                    // Type 4 places the model with the offsetX entry for its
                                    // rotation and zero extra offsets.
                                    instance.addComposite(level, x, y, centerHeight, renderable, null, TileData.offsetX[rotation], 0, 0, 0, tag, config);
                                    return;
                                }
                            }

                            renderable = new LookupTable(objectId, 4, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                            instance.addComposite(level, x, y, centerHeight, renderable, null, TileData.offsetX[rotation], 0, 0, 0, tag, config);
                        } else if (5 == type) {
                            if (check <= 759537335) {
                                return;
                            }

                            // The offset defaults to 16. When getConfigAt returns a nonzero value
                            // for this tile, that value is read with the same layout as tag: bits
                            // 14 up, masked to 15 bits, give an object id, and that definition's
                            // height replaces the default.
                            int offset = 16;
                            wallTag = instance.getConfigAt(level, x, y);
                            if (0 != wallTag) {
                                if (check <= 759537335) {
                                    throw new IllegalStateException();
                                }

                                ItemDefinition wallDefinition = DelegatingCanvas.loadItemDefinition(wallTag >> 14 & 32767, 455009002);
                                // The height comes from the definition found at this tile, which
                                // need not be objectId's own.
                                offset = 27823839 * wallDefinition.height;
                            }

                            if (2086846389 * objectDefinition.modelId == -1) {
                                if (check <= 759537335) {
                                    throw new IllegalStateException();
                                }

                                if (null == objectDefinition.alternateModel) {
                                    if (check <= 759537335) {
                                        return;
                                    }

                                    renderable = objectDefinition.createModel(4, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                                    instance.addComposite(level, x, y, centerHeight, renderable, null, TileData.offsetX[rotation], 0, TileData.decorationOffsetX[rotation] * offset, offset * TileData.decorationOffsetY[rotation], tag, config);
                                    return;
                                }
                            }

                            // decorationOffsetX and decorationOffsetY for the rotation are each
                            // multiplied by offset, so an entry of 1 with the default 16 gives 16.
                            renderable = new LookupTable(objectId, 4, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                            instance.addComposite(level, x, y, centerHeight, renderable, null, TileData.offsetX[rotation], 0, TileData.decorationOffsetX[rotation] * offset, offset * TileData.decorationOffsetY[rotation], tag, config);
                        } else if (6 == type) {
                            if (check <= 759537335) {
                                return;
                            }

                            // The default offset is 8, or else half the found definition's height.
                            // The product is taken before the division, so the result truncates
                            // toward zero.
                            int offset = 8;
                            wallTag = instance.getConfigAt(level, x, y);
                            if (wallTag != 0) {
                                if (check <= 759537335) {
                                    return;
                                }

                                ItemDefinition wallDefinition = DelegatingCanvas.loadItemDefinition(wallTag >> 14 & 32767, 455009002);
                                offset = 27823839 * wallDefinition.height / 2;
                            }

                            if (-1 == 2086846389 * objectDefinition.modelId) {
                                if (check <= 759537335) {
                                    throw new IllegalStateException();
                                }

                                if (null == objectDefinition.alternateModel) {
                                    if (check <= 759537335) {
                                        throw new IllegalStateException();
                                    }

                                    // The model uses rotation plus 4. addComposite gets 256 and
                                    // the rotation where other types pass the offsetX entry and 0,
                                    // with insetX and insetY multiplied by offset.
                                    renderable = objectDefinition.createModel(4, rotation + 4, heights, centerX, centerHeight, centerY, -1396329037);
                                    instance.addComposite(level, x, y, centerHeight, renderable, null, 256, rotation, TileData.insetX[rotation] * offset, TileData.insetY[rotation] * offset, tag, config);
                                    return;
                                }
                            }

                            renderable = new LookupTable(objectId, 4, rotation + 4, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                            instance.addComposite(level, x, y, centerHeight, renderable, null, 256, rotation, TileData.insetX[rotation] * offset, TileData.insetY[rotation] * offset, tag, config);
                        } else if (type == 7) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            // Type 7 uses the opposite rotation, rotation plus 2 wrapped to 0 to
                            // 3, so rotation 1 gives 3 and rotation 3 gives 1; it applies no
                            // inset.
                            int diagonalRotation = 2 + rotation & 3;
                            if (-1 == 2086846389 * objectDefinition.modelId) {
                                if (check <= 759537335) {
                                    throw new IllegalStateException();
                                }

                                if (objectDefinition.alternateModel == null) {
                                    if (check <= 759537335) {
                                        throw new IllegalStateException();
                                    }

                                    // The model rotation is diagonalRotation plus 4, and
                                    // addComposite gets diagonalRotation rather than rotation.
                                    renderable = objectDefinition.createModel(4, diagonalRotation + 4, heights, centerX, centerHeight, centerY, -1396329037);
                                    instance.addComposite(level, x, y, centerHeight, renderable, null, 256, diagonalRotation, 0, 0, tag, config);
                                    return;
                                }
                            }

                            renderable = new LookupTable(objectId, 4, 4 + diagonalRotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                            instance.addComposite(level, x, y, centerHeight, renderable, null, 256, diagonalRotation, 0, 0, tag, config);
                        } else if (8 == type) {
                            if (check <= 759537335) {
                                throw new IllegalStateException();
                            }

                            // Type 8 combines types 6 and 7: it has an inset like type 6 and a
                            // second model at the opposite rotation like type 7, while
                            // addComposite is given the original rotation.
                            int offset = 8;
                            wallTag = instance.getConfigAt(level, x, y);
                            if (0 != wallTag) {
                                if (check <= 759537335) {
                                    return;
                                }

                                ItemDefinition wallDefinition = DelegatingCanvas.loadItemDefinition(wallTag >> 14 & 32767, 455009002);
                                offset = 27823839 * wallDefinition.height / 2;
                            }

                            int diagonalRotation = 2 + rotation & 3;
                            if (objectDefinition.modelId * 2086846389 == -1) {
                                if (check <= 759537335) {
                                    return;
                                }

                                if (objectDefinition.alternateModel == null) {
                                    if (check <= 759537335) {
                                        throw new IllegalStateException();
                                    }

                                    renderable = objectDefinition.createModel(4, rotation + 4, heights, centerX, centerHeight, centerY, -1396329037);
                                    // The two models differ only in rotation: rotation plus 4 and
                                    // diagonalRotation plus 4.
                                    secondRenderable = objectDefinition.createModel(4, 4 + diagonalRotation, heights, centerX, centerHeight, centerY, -1396329037);
                                    instance.addComposite(level, x, y, centerHeight, renderable, secondRenderable, 256, rotation, TileData.insetX[rotation] * offset, TileData.insetY[rotation] * offset, tag, config);
                                    return;
                                }
                            }

                            renderable = new LookupTable(objectId, 4, rotation + 4, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                            secondRenderable = new LookupTable(objectId, 4, 4 + diagonalRotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                            instance.addComposite(level, x, y, centerHeight, renderable, secondRenderable, 256, rotation, TileData.insetX[rotation] * offset, TileData.insetY[rotation] * offset, tag, config);
                        }
                    }

                } else {
                    // Type 11 builds its model as type 10 and differs only in passing 256 instead
                    // of 0 to addObject.
                    if (check <= 759537335) {
                        throw new IllegalStateException();
                    }

                    if (-1 == objectDefinition.modelId * 2086846389 && null == objectDefinition.alternateModel) {
                        renderable = objectDefinition.createModel(10, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                    } else {
                        renderable = new LookupTable(objectId, 10, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                    }

                    // addObject is skipped when the renderable is null, yet collision is still
                    // marked from the definition.
                    if (null != renderable) {
                        instance.addObject(level, x, y, centerHeight, width, length, renderable, type == 11 ? 256 : 0, tag, config);
                    }

                    if (-781134433 * objectDefinition.interactive != 0) {
                        collisionMaps.markOccupied(x, y, width, length, objectDefinition.tileFlags, 2113861064);
                    }

                }
            } else {
                // Type 10 places the full width by length object and passes 0, since type is
                // always 10 here.
                WidgetBase renderable;
                if (-1 == objectDefinition.modelId * 2086846389 && null == objectDefinition.alternateModel) {
                    renderable = objectDefinition.createModel(10, rotation, heights, centerX, centerHeight, centerY, -1396329037);
                } else {
                    renderable = new LookupTable(objectId, 10, rotation, plane, x, y, objectDefinition.modelId * 2086846389, true, null);
                }

                if (null != renderable) {
                    instance.addObject(level, x, y, centerHeight, width, length, renderable, type == 11 ? 256 : 0, tag, config);
                }

                if (-781134433 * objectDefinition.interactive != 0) {
                    collisionMaps.markOccupied(x, y, width, length, objectDefinition.tileFlags, 2113861064);
                }

            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "iy.j(" + ')');
        }
    }

    // Weighted average of the surrounding tiles: corners 1/16, sides 1/8, center 1/4
    static final int smoothHeight(int x, int y, int smoothed) {
        // The smoothed argument is overwritten, so its incoming value is ignored. Each group is
        // divided separately, so truncation can lose height: nine samples of 100 give 25 + 50 + 25
        // = 100, but nine samples of 10 give 2 + 5 + 2 = 9.
        try {
            smoothed = (HeightSampler.sample(x - 1, y - 1, (byte) 1)
                    + HeightSampler.sample(x + 1, y - 1, (byte) 1)
                    + HeightSampler.sample(x - 1, y + 1, (byte) 1)
                    + HeightSampler.sample(1 + x, y + 1, (byte) 1)) / 16
                    + (HeightSampler.sample(x - 1, y, (byte) 1)
                    + HeightSampler.sample(x + 1, y, (byte) 1)
                    + HeightSampler.sample(x, y - 1, (byte) 1)
                    + HeightSampler.sample(x, y + 1, (byte) 1)) / 8
                    + HeightSampler.sample(x, y, (byte) 1) / 4;
            return smoothed;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "iy.x(" + ')');
        }
    }

    static {
        // Together with DIAGONAL_WALL_DECORATION, which is built where it is declared, the
        // constants use each id from 0 to 7 once and each layer from 0 to 7 once.
        WALL_CORNER_DECORATION = new LocShape(5, 1);
        WALL_DIAGONAL = new LocShape(2, 2);
        WALL_CORNER = new LocShape(0, 3);
        WALL_L_CORNER = new LocShape(3, 4);
        WALL_STRAIGHT = new LocShape(1, 5);
        WALL_DECORATION = new LocShape(4, 6);
        FLOOR_DECORATION = new LocShape(7, 7);
    }
}
