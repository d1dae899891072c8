package com.melsatix.rep.calculation1.matlab;

import org.apache.commons.math3.complex.Complex;

/**
 * This class converts a vector into a Tensor, or a tensor into a vector. Note
 * that shear components are only half stated (Voigt notation)
 */
public class MatrixVector {
    /**
     * This method converts a Vector into a tensor.
     * Note that shear components are only half stated (Voigt notation)
     *
     * @param VectorIn
     * @return
     */
    public static double[][] Vector2Tensor(final double[] VectorIn) {
        // Voigt order is xx, yy, zz, xy, yz, xz. For example {1,2,3,4,5,6} gives rows {1,4,6},
        // {4,2,5}, {6,5,3}.
        final double[][] tensorOut = new double[][]{{VectorIn[0], VectorIn[3], VectorIn[5]},
        {VectorIn[3], VectorIn[1], VectorIn[4]},
        {VectorIn[5], VectorIn[4], VectorIn[2]}};
        return tensorOut;
    }
    
    /**
     * This method converts a tensor into a vector. Note
     * that shear components are only half stated (Voigt notation)
     *
     * @param TensorIn
     * @return
     */
    public static double[] Tensor2Vector(final double[][] TensorIn) {
    	
        // This is the exact inverse of Vector2Tensor for a symmetric tensor. Only the upper
        // triangle is read.
        final double[] VectorOut = new double[]{TensorIn[0][0], 
        										TensorIn[1][1], 
        										TensorIn[2][2],
                                                TensorIn[0][1], 
                                                TensorIn[1][2], 
                                                TensorIn[0][2]};
        return VectorOut;
    }
    
    
    /**
     * Sizes are taken from mat1. mat2 must be at least that large, and all rows must have
     * mat1[0]'s length.
     */
    public static double[][] _matrixAdd(double[][] mat1, double[][] mat2) {
        int nrow = mat1.length;
        int ncol = mat1[0].length;
        double[][] _Add = new double[nrow][ncol];
        for (int row = 0; row < nrow; row++) {
            for (int col = 0; col < ncol; col++) {
                _Add[row][col] = mat1[row][col] + mat2[row][col];
            } 
        }
        return _Add;
    }
    
    public static double[][] _matrixSubtract(final double[][] a,final  double[][] b) {

        final int rows = a.length;
        final int columns = a[0].length;
        final double[][] result = new double[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                result[i][j] = a[i][j] - b[i][j];
            }
        }

        return result;
    }

    /**
     * Inner sums run over p = mat2.length, so mat1 needs at least p columns; n is not used. Result
     * is m x q.
     */
    public static double[][] multiplyMatrix(double[][] mat1, double[][] mat2) {
        double sum = 0.0;
        int m = mat1.length;// mat1: (m x n)
        int n = mat1[0].length;
        int p = mat2.length;// mat2: (p x q)
        int q = mat2[0].length;
        
        double[][] multiply = new double[m][q];
        for (int c = 0; c < m; c++) {
            for (int d = 0; d < q; d++) {
                for (int k = 0; k < p; k++) {
                    sum = sum + mat1[c][k] * mat2[k][d];
                }

                multiply[c][d] = sum;
                // sum is reset after each cell so the next cell does not accumulate the previous
                // one.
                sum = 0.0;
            }
        }
        return multiply;
    }
    
    /**
     * Multiplies a vector by a matrix
     * @param mat
     * @param vec
     * @return 
     */
    public static double[] multiplyMatrixV(double[][] mat, double[] vec)
    {
        int nrow = mat.length;
        int ncol = mat[0].length;
        // This length check has an empty body, so a mismatch is not reported. A shorter vec throws
        // ArrayIndexOutOfBoundsException in the loop.
        if (vec.length != ncol) {
        }
        double[] multiply = new double[nrow];
        for (int row = 0; row < nrow; row++) {

            double sum = 0.0;
            for (int col = 0; col < ncol; col++) {
                 sum = sum + mat[row][col] * vec[col];
            }
            multiply[row] = sum;
        }
        return multiply;
    }
    
    /**
     * Multiplies a complex vector by a matrix
     * @param mat
     * @param vec
     * @return 
     */
    public static Complex[] multiply_C_MatrixV(Complex[][] mat,Complex[] vec )
    {
        int nrow = mat.length;
        int ncol = mat[0].length;
        if (vec.length != ncol) {
        }
        Complex[] multiply = new Complex[nrow];
        for (int row = 0; row < nrow; row++) {

            Complex sum = Complex.ZERO;
            for (int col = 0; col < ncol; col++) {
                 Complex iterm = mat[row][col].multiply(vec[col]);
                 sum = sum.add(iterm);
            }
            multiply[row] = sum;
        }
        return multiply;
    }
    
    public static double[] multiplyVectorScalar(double[] vec, double scalar)
    {
    	int nsize = vec.length;
    	
        double[] multiply = new double[nsize];
        for (int i = 0; i < nsize; i++) {
        	multiply[i] = vec[i]*scalar;
		}
		return multiply;
     }

}
